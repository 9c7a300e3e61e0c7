/*
 * Dialog that asks for a numeric share code to join a location-share group. The keyboard's done
 * action or an Enter key event starts validation, and a valid code goes to the listener before the
 * dialog closes. showDialog returns the shown instance so the caller can keep a reference to it.
 */
package com.qualalia.jingqubao.view.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qualalia.jingqubao.R;
import com.qualalia.jingqubao.util.ViewUtils;
import com.qualalia.jingqubao.view.commen.CommenToast;

public class LocationJoinGroupDialog extends DialogFragment {

    private EditText input_group_id;

    private OnViewActionListener mListener;

    public LocationJoinGroupDialog() {
    }

    public static LocationJoinGroupDialog newInstance() {
        return new LocationJoinGroupDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_location_share_join, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        input_group_id = ViewUtils.findView(view, R.id.input_group_id);

        input_group_id.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Sets the label of the keyboard's action key for the done action.
        input_group_id.setImeActionLabel("确认", EditorInfo.IME_ACTION_DONE);

        input_group_id.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done from the soft keyboard, or any event carrying the Enter key code, triggers
                // a join; returning true consumes the action so the keyboard does not also run its
                // default handling.
                if (EditorInfo.IME_ACTION_DONE == actionId || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                    preformJoinChatGroup();
                    return true;
                }
                return false;
            }
        });
    }

    private void preformJoinChatGroup() {

        // Empty input shows a toast and keeps the dialog open.
        if (TextUtils.isEmpty(input_group_id.getText())) {
            CommenToast.show(getActivity(), "位置共享码不能为空", Toast.LENGTH_SHORT);
            return;
        }

        // Without a listener nothing happens and the dialog stays open, even for valid input.
        if (mListener != null) {
            // Parsed as a decimal int, e.g. "0123" gives 123. Non-digit text, or a value above
            // 2147483647, is no share code: a toast says so and the dialog stays open.
            int gId;
            try {
                // A leading minus sign is accepted, e.g. "-5" gives -5, and is passed on like any
                // other number.
                gId = Integer.valueOf(input_group_id.getText().toString());
            } catch (NumberFormatException e) {
                CommenToast.show(getActivity(), "位置共享码不正确", Toast.LENGTH_SHORT);
                return;
            }
            mListener.onJoinChatGroup(gId);
            dismiss();
        }
    }

    /**
     * The listener is held only in a field, so a dialog recreated by the system has none and
     * ignores confirmed input.
     */
    public static LocationJoinGroupDialog showDialog(FragmentActivity context, OnViewActionListener listener) {

        LocationJoinGroupDialog dialog = LocationJoinGroupDialog.newInstance();
        dialog.setOnViewActionListener(listener);
        FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
        dialog.show(ft, "join dialog");

        return dialog;
    }

    public void setOnViewActionListener(OnViewActionListener l) {
        mListener = l;
    }

    public interface OnViewActionListener {
        void onJoinChatGroup(int groupId);
    }
}
