/*
 * Shows the app's alert and chooser dialogs through one eagerly created shared instance.
 * ErrorDialog is the plain one-button alert, and ResponseErrorDialog feeds it the first error
 * parsed from a failed Retrofit response, or sends the user to login on a 401. OtherDialog and
 * ImageCaptureDialog report the user's choice as a status string through
 * DismissListenerWithStatus. OtherDialog keeps its dialog in the alertDialog field, so each call
 * replaces the dialog stored by the previous call.
 */
package com.zaldator.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.zaldator.R;
import com.zaldator.model_resposne.ErrorResponse;

import retrofit2.Response;

public class CustomDialog {
    private static CustomDialog INSTANCE = new CustomDialog();
    AlertDialog alertDialog;

    public static CustomDialog getInstance() {
        return INSTANCE;
    }

    /**
     * Inflates the shared alert layout with the message and an OK button whose only action is to
     * dismiss; that button is restyled in white with the primary dark text colour.
     */
    public void ErrorDialog(final Context mContext, String message) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.alert_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.InvitationDialog);
        builder.setView(mView);
        ((TextView) mView.findViewById(R.id.mMessageText)).setText(message);
        builder.setPositiveButton(mContext.getString(android.R.string.ok), null);
        final AlertDialog dialog = builder.create();
        dialog.show();

        // AlertDialog creates its buttons when it is shown, so the button listener and colours can
        // only be set after dialog.show().
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
            if (dialog.isShowing())
                dialog.dismiss();
        });

        Button buttonOk = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        buttonOk.setBackgroundColor(Color.WHITE);
        buttonOk.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
    }

    /**
     * A failed server reply: a 401 signs the user out and closes the screen; otherwise the first
     * error the server sent, or the generic message when there is none.
     */
    public void ResponseErrorDialog(Activity activity, Response<?> response) {
        if (response.code() == 401) {
            Constants.getInstance().gotoLoginScreen(activity);
            // Applies the slide animation to the login screen just started and to this activity as
            // it finishes.
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            activity.finish();
            return;
        }
        try {
            // A null error body, JSON that Gson cannot read, or an empty errors array all throw
            // here and fall through to the generic message.
            ErrorDialog(activity, new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class).getErrors()[0]);
        } catch (Exception e) {
            ErrorDialog(activity, activity.getString(R.string.error_message500));
        }
    }

    /**
     * Shows a modal OK/Cancel dialog and calls the listener once, with "Ok" or "Cancel". Back and
     * outside touches cannot cancel it, so only the buttons close it.
     */
    public void OtherDialog(final Context mContext, String message, DismissListenerWithStatus dismissListener) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.alert_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.InvitationDialog);
        builder.setView(mView);
        ((TextView) mView.findViewById(R.id.mMessageText)).setText(message);
        builder.setPositiveButton(mContext.getString(android.R.string.ok), null);
        builder.setNegativeButton(mContext.getString(android.R.string.cancel), null);
        alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
            // Removing the dismiss listener before cancel stops the dismissal from also reporting
            // "Cancel" after "Ok".
            alertDialog.setOnDismissListener(null);
            alertDialog.cancel();
            if (dismissListener != null) {
                dismissListener.onDismissed("Ok");
            }
        });
        // The Cancel button has no listener of its own; its default dismissal lands here and
        // reports "Cancel".
        alertDialog.setOnDismissListener(dialog -> {
            if (dismissListener != null) {
                dismissListener.onDismissed("Cancel");
            }
        });
    }

    /**
     * Shows a chooser that reports "0" for camera, "1" for gallery and "Cancel" for back, an
     * outside touch or any other dismissal. It returns the dialog so the caller can close it.
     */
    public Dialog ImageCaptureDialog(final Context mContext, DismissListenerWithStatus dismissListener, String titleText, String cameraText, String galleryText) {
        final Dialog dialog = new Dialog(mContext);
        // requestWindowFeature must be called before setContentView, and the transparent window
        // background leaves only the layout's own background visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.image_capture_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        ((TextView) dialog.findViewById(R.id.tile_text)).setText(titleText);
        ((TextView) dialog.findViewById(R.id.mCameraTextView)).setText(cameraText);
        ((TextView) dialog.findViewById(R.id.mGalleryTextView)).setText(galleryText);
        LinearLayout mCameraLinearLayout = dialog.findViewById(R.id.mCameraLinearLayout);
        LinearLayout mGalleryLinearLayout = dialog.findViewById(R.id.mGalleryLinearLayout);

        mCameraLinearLayout.setOnClickListener(v -> {
            if (dismissListener != null) {
                // The dismiss listener is dropped before dismiss, so the choice is not followed by
                // a "Cancel" report.
                dialog.setOnDismissListener(null);
                dialog.dismiss();
                dismissListener.onDismissed("0");
            }
        });
        mGalleryLinearLayout.setOnClickListener(v -> {
            if (dismissListener != null) {
                dialog.setOnDismissListener(null);
                dialog.dismiss();
                dismissListener.onDismissed("1");
            }
        });

        dialog.setOnDismissListener(dialog1 -> {
            if (dismissListener != null) {
                dismissListener.onDismissed("Cancel");
            }
        });
        dialog.show();

        return dialog;
    }

    /**
     * Receives the status string chosen in the dialogs above: "Ok", "Cancel", "0" or "1".
     */
    public interface DismissListenerWithStatus {
        void onDismissed(String status);
    }
}
