/*
 * Shows a privacy consent dialog in one of two layouts picked by the constructor's type: one
 * confirm button with a details link, or agree and disagree buttons with a details link. Layout,
 * views and click handlers are set up in onCreate. Every click and the back key are only forwarded
 * to the listener, and the dialog never dismisses itself, so the listener decides what happens and
 * receives the dialog to close it.
 */
package com.peldadex.sdk.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldadex.sdk.R;
import com.peldadex.sdk.PeldaDexSDK;
import com.peldadex.sdk.constants.Constants;
import com.peldadex.sdk.utils.ResourceHelper;

public class PrivacyDialog extends BaseDialog {

    private Button btnConfirm;

    /**
     * These are callbacks for each user action; privacyBrowsed is shared by the details text of
     * both layouts.
     */
    public interface IPrivacyListener {
        void privacyConfirmed(PrivacyDialog dialog);

        void privacyAgreed(PrivacyDialog dialog);

        void privacyDisagreed(PrivacyDialog dialog);

        void privacyBrowsed(PrivacyDialog dialog);

        void privacyCancelled(PrivacyDialog dialog);
    }

    //最小弹窗
    private TextView singleDetails;
    //较大弹窗
    private Button btnAgree;
    private Button btnDisagree;
    private TextView multipleDetails;

    private IPrivacyListener mListener;
    private Context mContext;
    private int mType;//0：带“查看详情”的单按钮弹窗；1：带“拒绝”与“同意”按钮的弹窗
    private boolean isCancelable;

    /**
     * Only stores the arguments; the views are created later in init, called from onCreate.
     */
    public PrivacyDialog(Context context, int type, boolean cancelable) {
        super(context, R.style.dialog);
        mType = type;
        isCancelable = cancelable;
        mContext = context;
    }

    /**
     * Layouts and views are looked up by resource name through ResourceHelper with the SDK's
     * context, not the one passed to the constructor, so PeldaDexSDK must already hold a context.
     * A type other than the two Constants values matches no case, sets no layout and leaves every
     * view field null.
     */
    private void init(int type, boolean cancelable) {
        switch (type) {
            case Constants.PRIVACY_TYPE_DEFAULT:
                setContentView(ResourceHelper.getIdentifier(PeldaDexSDK.getInstance().getContext(), "R.layout.dialog_privacy_single"));

                btnConfirm = findViewById(ResourceHelper.getIdentifier(PeldaDexSDK.getInstance().getContext(), "R.id.btn_privacy_confirm"));
                // mListener is read at click time, so setDialogListener may be called before or
                // after show; with no listener the click does nothing.
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.privacyConfirmed(PrivacyDialog.this);
                        }

                    }
                });

                singleDetails = findViewById(ResourceHelper.getIdentifier(PeldaDexSDK.getInstance().getContext(), "R.id.text_single_deatails"));
                singleDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.privacyBrowsed(PrivacyDialog.this);
                        }

                    }
                });

                break;
            case Constants.PRIVACY_TYPE_MULTIPLE:
                setContentView(ResourceHelper.getIdentifier(PeldaDexSDK.getInstance().getContext(), "R.layout.peldadex_dialog_privacy_multiple"));
                btnAgree = findViewById(ResourceHelper.getIdentifier(PeldaDexSDK.getInstance().getContext(), "R.id.btn_privacy_agree"));
                btnAgree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.privacyAgreed(PrivacyDialog.this);
                        }
                    }
                });
                btnDisagree = findViewById(ResourceHelper.getIdentifier(PeldaDexSDK.getInstance().getContext(), "R.id.btn_privacy_disagree"));
                btnDisagree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.privacyDisagreed(PrivacyDialog.this);
                        }
                    }
                });
                multipleDetails = findViewById(ResourceHelper.getIdentifier(PeldaDexSDK.getInstance().getContext(), "R.id.text_multiple_details"));
                multipleDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.privacyBrowsed(PrivacyDialog.this);
                        }
                    }
                });
                break;
        }
        // Controls whether the framework may cancel the dialog; the back key itself is intercepted
        // in onKeyDown.
        setCancelable(cancelable);

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(mType, isCancelable);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void setDialogListener(IPrivacyListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed and reported as privacyCancelled whatever the cancelable flag, so the
        // default back handling does not run and the dialog stays open unless the listener closes
        // it; other keys fall through to the default.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (mListener != null) {
                mListener.privacyCancelled(this);
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
