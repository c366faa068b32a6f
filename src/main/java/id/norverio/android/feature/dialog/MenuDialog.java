/*
 * Presents a bottom sheet of presence options, each of which opens a separate activity.
 * onViewCreated wires four option rows and a close icon to static handlers that receive the
 * fragment. The camera row first opens an AlertDialog with two choices and starts one of two
 * camera activities depending on the index picked. The fingerprint, scan and button rows start
 * their activities directly. None of these handlers dismisses the sheet; only the close icon
 * handler does. Instances come from Companion.newInstance with an empty arguments Bundle.
 */
package id.norverio.android.feature.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;

import id.norverio.android.R;
import id.norverio.android.feature.attendance.presence.PresenceActivity;
import id.norverio.android.feature.camera.presence.CameraActivity;
import id.norverio.android.feature.camera.presenceView.CameraViewActivity;
import id.norverio.android.feature.fingerPrint.presence.FingerPrintActivity;
import id.norverio.android.feature.presensiTombol.PresensiTombolActivity;
import id.norverio.android.models.store.Store;

import java.util.List;

public final class MenuDialog extends BottomSheetDialogFragment {
   public static final MenuDialog.Companion Companion = new MenuDialog.Companion((DefaultConstructorMarker)null);
   public static final String TAG = "MenuDialog";
   private List<Store> data;
   private MenuDialog.Listener mListener;

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.getParentFragment();
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Dialog dialog = (BottomSheetDialog)super.onCreateDialog(savedInstanceState);
      Window window = dialog.getWindow();
      if (window != null) {
         // FLAG_TRANSLUCENT_STATUS lets the sheet's window extend under the status bar.
         window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      }

      return dialog;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_menu_dialog, container, false);
   }

   @Override
   public void onDetach() {
      // Clears the listener reference when the fragment leaves its host.
      this.mListener = null;
      super.onDetach();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      // Without an attached context no row is wired, so taps do nothing.
      if (this.getContext() != null) {
         // The handlers are static, so the fragment is captured and passed to each one.
         MenuDialog dialog = this;
         ((LinearLayout)this.getView().findViewById(R.id.btn_camera)).setOnClickListener(v -> onCameraClick(dialog, v));
         ((LinearLayout)this.getView().findViewById(R.id.btn_fingerprint)).setOnClickListener(v -> onFingerprintClick(dialog, v));
         ((LinearLayout)this.getView().findViewById(R.id.btn_scan)).setOnClickListener(v -> onScanClick(dialog, v));
         ((LinearLayout)this.getView().findViewById(R.id.btn_buton)).setOnClickListener(v -> onButtonPresenceClick(dialog, v));
         ((ImageView)this.getView().findViewById(R.id.close_btn)).setOnClickListener(v -> onCloseClick(dialog, v));
      }
   }

   public final void setListener(MenuDialog.Listener listener) {
      this.mListener = listener;
   }

   @Override
   public int getTheme() {
      return R.style.BottomSheetDialogTheme;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
   }

   // 0 opens the basic camera presence, 1 the modern one
   private static void onPresenceTypeSelected(MenuDialog dialog, DialogInterface dialogInterface, int index) {
      // The index is the position in the list built in onCameraClick. An index other than 0 or 1
      // falls through without starting anything.
      switch (index) {
         case 0:
            dialog.startActivity(new Intent(dialog.getActivity(), CameraViewActivity.class));
            break;
         case 1:
            dialog.startActivity(new Intent(dialog.getActivity(), CameraActivity.class));
      }

   }

   private static void onCameraClick(MenuDialog dialog, View it) {
      // The label order fixes the index mapping in onPresenceTypeSelected. Reordering the labels
      // would swap which activity each one opens.
      String[] list = new String[]{"Presensi Basic", "Presensi Modern"};
      // requireContext throws IllegalStateException if the fragment is no longer attached when the
      // row is tapped.
      AlertDialog.Builder builder = new AlertDialog.Builder(dialog.requireContext());
      builder.setTitle("Pilih Jenis");
      builder.setItems(list, (dialogInterface, index) -> onPresenceTypeSelected(dialog, dialogInterface, index));
      // The chooser opens on top of the sheet, and the sheet stays open beneath it.
      builder.show();
   }

   private static void onFingerprintClick(MenuDialog dialog, View it) {
      // Each direct launch builds an Intent with no extras, so the started activity gets no data
      // from this sheet.
      dialog.startActivity(new Intent(dialog.getActivity(), FingerPrintActivity.class));
   }

   private static void onScanClick(MenuDialog dialog, View it) {
      dialog.startActivity(new Intent(dialog.getActivity(), PresenceActivity.class));
   }

   private static void onButtonPresenceClick(MenuDialog dialog, View it) {
      dialog.startActivity(new Intent(dialog.getActivity(), PresensiTombolActivity.class));
   }

   private static void onCloseClick(MenuDialog dialog, View it) {
      // This is the only handler here that closes the sheet.
      dialog.dismiss();
   }

   public interface Listener {
   }

   public static final class Companion {
      private Companion() {
      }

      public static MenuDialog newInstance() {
         // The sheet takes no input data, so the arguments Bundle is left empty.
         MenuDialog dialog = new MenuDialog();
         dialog.setArguments(new Bundle());
         return dialog;
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
