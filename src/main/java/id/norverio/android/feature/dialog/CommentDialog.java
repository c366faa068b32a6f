/*
 * Shows one job entry in a bottom sheet and collects a comment on it. A caller gets an instance
 * from Companion.newInstance and passes the entry and an integer type through setData before the
 * sheet is shown. onViewCreated then copies the entry's status, date, note and comment into the
 * inflated layout. When the entry already has a non-blank comment, the input area is hidden.
 * Otherwise the save button validates the typed text, passes it with the entry, type and entry id
 * to the listener, and dismisses the sheet. A listener given to setListener before attachment is
 * replaced in onAttach.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import id.norverio.android.R;
import id.norverio.android.models.job.DetailsJob;
import id.norverio.android.utils.Helper;

public final class CommentDialog extends BottomSheetDialogFragment {
   public static final CommentDialog.Companion Companion = new CommentDialog.Companion((DefaultConstructorMarker)null);
   public static final String TAG = "CommentDialog";
   /**
    * Entry being commented on. It stays null until setData is called, and then every field keeps
    * the layout's default text.
    */
   private DetailsJob.Data selected;
   /**
    * Opaque value from setData, forwarded unchanged to Listener.onView. It is -1 until set.
    */
   private int type = -1;
   private CommentDialog.Listener mListener;

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      Fragment parentFragment = this.getParentFragment();
      // The parent fragment, or the host context when there is no parent fragment, must implement
      // Listener, otherwise this cast throws ClassCastException.
      this.mListener = parentFragment != null ? (CommentDialog.Listener)parentFragment : (CommentDialog.Listener)context;
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Dialog dialog = (BottomSheetDialog)super.onCreateDialog(savedInstanceState);
      // FLAG_TRANSLUCENT_STATUS lets the sheet's window extend under the status bar.
      Window window = dialog.getWindow();
      if (window != null) {
         window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      }

      return dialog;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_job_dialog, container, false);
   }

   @Override
   public void onDetach() {
      // Drops the host reference, so a detached fragment holds no listener until it is attached
      // again.
      this.mListener = null;
      super.onDetach();
   }

   @Override
   @SuppressLint({"SetTextI18n"})
   public void onViewCreated(View view, Bundle savedInstanceState) {
      // getContext is null when the fragment is not attached. In that case nothing is filled in
      // and no click handlers are set.
      if (this.getContext() != null) {
         DetailsJob.Data data = this.selected;
         if (data != null) {
            String s = data.getStatus();
            if (s != null) {
               ((TextView)this.getView().findViewById(R.id.tv_status)).setText(s);
            }

            s = data.getDate();
            if (s != null) {
               TextView it = (TextView)this.getView().findViewById(R.id.tv_date);
               it.setText(s);
               it = (TextView)this.getView().findViewById(R.id.tv_date);
               Helper helper = Helper.INSTANCE;
               String date = data.getDate();
               // getDate is read again here. It is expected to be non-null because the same value
               // just passed the null check.
               Intrinsics.checkNotNull(date);
               // Helper converts the date from the yyyy-MM-dd pattern to the EEE, dd MMMM yyyy
               // pattern. This replaces the raw text set just above.
               it.setText(helper.getAbbreviatedFromDateTime(date, "yyyy-MM-dd", "EEE, dd MMMM yyyy"));
            }

            s = data.getNote();
            if (s != null) {
               ((TextView)this.getView().findViewById(R.id.tv_detail)).setText(s);
            }

            // When the comment is null, the three sections keep the visibility defined in the
            // layout, because the branch below is skipped entirely.
            CharSequence comment = data.getComment();
            if (comment != null) {
               ((TextView)this.getView().findViewById(R.id.tv_comment)).setText(comment);
               // An existing comment is shown read-only; otherwise the input is offered
               if (!StringsKt.isBlank(comment) && !(comment.length() == 0)) {
                  ((LinearLayout)this.getView().findViewById(R.id.ll_comment)).setVisibility(View.GONE);
                  ((TextView)this.getView().findViewById(R.id.ll_judul)).setVisibility(View.VISIBLE);
                  ((LinearLayout)this.getView().findViewById(R.id.ll_komentar)).setVisibility(View.VISIBLE);
               } else {
                  ((LinearLayout)this.getView().findViewById(R.id.ll_comment)).setVisibility(View.VISIBLE);
                  ((TextView)this.getView().findViewById(R.id.ll_judul)).setVisibility(View.GONE);
                  ((LinearLayout)this.getView().findViewById(R.id.ll_komentar)).setVisibility(View.GONE);
               }
            }
         }

         // The click handlers are static, so the fragment is captured here and passed to them
         // explicitly.
         CommentDialog dialog = this;
         ((MaterialButton)this.getView().findViewById(R.id.btn_save)).setOnClickListener(v -> onSaveClick(dialog, v));
         ((ImageView)this.getView().findViewById(R.id.close_btn)).setOnClickListener(v -> onCloseClick(dialog, v));
      }
   }

   public final void setListener(CommentDialog.Listener listener) {
      this.mListener = listener;
   }

   public final void setData(DetailsJob.Data selected, int type) {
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

   /**
    * Handles the save button: it reads et_text, forwards accepted text to the listener, and closes
    * the sheet.
    */
   private static void onSaveClick(CommentDialog dialog, View it) {
      String note = ((EditText)dialog.getView().findViewById(R.id.et_text)).getText().toString();
      DetailsJob.Data data = dialog.selected;
      // id is null when no entry has been set through setData.
      String id = data == null ? null : data.getId();
      // Text must be non-blank and not exactly "0". For example, "   " and "0" both show the toast
      // and keep the sheet open, while "00" or " 0" is accepted.
      if (!StringsKt.isBlank(note) && !(note.length() == 0) && !Intrinsics.areEqual(note, "0")) {
         CommentDialog.Listener listener = dialog.mListener;
         DetailsJob.Data selected = dialog.selected;
         if (listener != null && selected != null) {
            // With a listener and an entry present, the entry's id must be non-null here, so
            // setData has to receive an entry that carries an id.
            int type = dialog.type;
            Intrinsics.checkNotNull(id);
            listener.onView(selected, type, id, note);
         }

         // The sheet is dismissed after any accepted text, even when the listener or entry is
         // missing, in which case the text goes nowhere.
         dialog.dismiss();
      } else {
         FragmentActivity activity = dialog.getActivity();
         // getActivity is null when the fragment is detached, and then this check throws instead
         // of showing the toast.
         Intrinsics.checkNotNull(activity);
         Toast.makeText(activity, "Comments are required", Toast.LENGTH_SHORT).show();
      }
   }

   private static void onCloseClick(CommentDialog dialog, View it) {
      dialog.dismiss();
   }

   public interface Listener {
      /**
       * Receives the entry, the type passed to setData, the entry's id and the accepted comment
       * text.
       */
      void onView(DetailsJob.Data data, int type, String id, String comment);
   }

   public static final class Companion {
      private Companion() {
      }

      public final CommentDialog newInstance() {
         // The arguments Bundle is empty, so the entry and type reach the sheet only through
         // setData.
         CommentDialog dialog = new CommentDialog();
         dialog.setArguments(new Bundle());
         return dialog;
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
