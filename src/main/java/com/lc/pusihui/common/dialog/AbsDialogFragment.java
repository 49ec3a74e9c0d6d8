package com.lc.pusihui.common.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialogs: a dialog of getDialogStyle() showing getLayoutId(). Its window is
 * handed to setWindowAttributes once the layout is in place, so subclasses size the window and
 * look up their views there.
 */
public abstract class AbsDialogFragment extends DialogFragment {

    private View mRootView;

    protected abstract int getLayoutId();

    protected abstract int getDialogStyle();

    /** Whether back and a tap outside close the dialog. */
    protected abstract boolean canCancel();

    protected abstract void setWindowAttributes(Window window);

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), getDialogStyle());
        mRootView = LayoutInflater.from(dialog.getContext()).inflate(getLayoutId(), null);
        dialog.setContentView(mRootView);
        setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        setWindowAttributes(dialog.getWindow());
        return dialog;
    }

    protected <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }
}
