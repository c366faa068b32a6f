/*
 * Shows the photo and name from one Absent record in a bottom sheet. The caller passes the record
 * through setData before showing the sheet. onViewCreated then loads the image through Glide and
 * puts the name into the title. The close icon is the only interaction, and it dismisses the
 * sheet. onAttach takes the listener from the parent fragment or host context, replacing any set
 * earlier, and onDetach clears it.
 */
package id.norverio.android.feature.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;

import id.norverio.android.R;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.utils.glide.GlideApp;

public final class PhotoDialog extends BottomSheetDialogFragment {
   public static final PhotoDialog.Companion Companion = new PhotoDialog.Companion((DefaultConstructorMarker)null);
   public static final String TAG = "PhotoDialog";
   /**
    * Record to display. While it is null, the photo and title keep their layout defaults.
    */
   private Absent selected;
   private int type = -1;
   private PhotoDialog.Listener mListener;

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      Fragment parentFragment = this.getParentFragment();
      // The parent fragment, or the host context when there is no parent fragment, must implement
      // Listener, otherwise this cast throws ClassCastException.
      this.mListener = parentFragment != null ? (PhotoDialog.Listener)parentFragment : (PhotoDialog.Listener)context;
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Dialog dialog = (BottomSheetDialog)super.onCreateDialog(savedInstanceState);
      Window window = dialog.getWindow();
      // FLAG_TRANSLUCENT_STATUS lets the sheet's window extend under the status bar.
      if (window != null) {
         window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      }

      return dialog;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_photo_dialog, container, false);
   }

   @Override
   public void onDetach() {
      this.mListener = null;
      super.onDetach();
   }

   @Override
   @SuppressLint({"SetTextI18n"})
   public void onViewCreated(View view, Bundle savedInstanceState) {
      // Without an attached context nothing is loaded and the close icon is not wired.
      if (this.getContext() != null) {
         Absent dataID = this.selected;
         if (dataID != null) {
            String photo = dataID.getImg();
            if (photo != null) {
               // Glide shows R.drawable.user while loading and if the load fails, and rounds the
               // corners with a 15-pixel radius. When getImg is null, no request is made.
               GlideApp.with(this).load(photo).error(R.drawable.user).placeholder(R.drawable.user).transform(new RoundedCorners(15))
                       .into((ImageView)this.getView().findViewById(R.id.tv_photo));
            }

            // The photo variable is reused to hold the staff name.
            photo = dataID.getName_staff();
            if (photo != null) {
               ((TextView)this.getView().findViewById(R.id.tv_title)).setText(photo);
            }
         }

         PhotoDialog dialog = this;
         ((ImageView)this.getView().findViewById(R.id.close_btn)).setOnClickListener(v -> onCloseClick(dialog, v));
      }
   }

   public final void setListener(PhotoDialog.Listener listener) {
      this.mListener = listener;
   }

   public final void setData(Absent selected, int type) {
      this.selected = selected;
      this.type = type;
   }

   @Override
   public int getTheme() {
      return R.style.BottomSheetDialogTheme;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
   }

   private static void onCloseClick(PhotoDialog dialog, View it) {
      dialog.dismiss();
   }

   public interface Listener {
      void onView(Absent absent, int type, String id);
   }

   public static final class Companion {
      private Companion() {
      }

      public final PhotoDialog newInstance() {
         // The arguments Bundle is empty, so the record must be passed through setData.
         PhotoDialog dialog = new PhotoDialog();
         dialog.setArguments(new Bundle());
         return dialog;
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
