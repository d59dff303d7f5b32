/*
 * Shows the mobile-number step of registration. The action button is enabled only while the
 * trimmed number passes Validator.isValidMobile. Pressing it asks the server, through the app API,
 * whether that number can be used. A 200 response posts a MobileSubmittedEvent on the default
 * EventBus, and a 409 shows a long toast. Any other code, or a network failure, only makes the
 * button clickable again. setupTermsLink needs the bound terms view, so it runs in onViewCreated,
 * after binding in onCreateView.
 */
package com.lanririo.app.views.activities.start.fragments.register;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

import com.lanririo.app.LanririoApp;
import com.lanririo.app.R;
import com.lanririo.app.events.register.MobileSubmittedEvent;
import com.lanririo.app.util.AnalyticsEvents;
import com.lanririo.app.util.ToastHelper;
import com.lanririo.app.util.Validator;
import com.lanririo.app.views.activities.base.BaseFragment;
import com.lanririo.app.views.custom.CustomButton;
import com.lanririo.app.views.custom.CustomEditText;
import com.lanririo.app.views.custom.CustomTextView;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterMobileFragment extends BaseFragment {
    @BindView(R.id.mobile)
    CustomEditText mobile;
    @BindView(R.id.action_button)
    CustomButton actionButton;
    @BindView(R.id.terms_and_conditions)
    CustomTextView terms;

    private Unbinder unbinder;

    /**
     * Builds a SpannableString from the terms string resource and makes part of it clickable,
     * without an underline. The resource must be at least 36 characters long, or setSpan throws
     * IndexOutOfBoundsException.
     */
    private void setupTermsLink() {
        SpannableString linkablePart = new SpannableString(getString(R.string.terms_and_conditions));
        ClickableSpan clickableLinks = new ClickableSpan() {
            public void onClick(View widget) {
                Uri uri = Uri.parse("http://www.shop.example/home/terms");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Pins the intent to one browser package. If that package is not installed,
                // startActivity throws ActivityNotFoundException, and the catch retries with an
                // unpinned ACTION_VIEW so any handler can open the page.
                intent.setPackage("com.android.chrome");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://www.shop.example/home/terms")
                    ));
                }
            }

            // Keeps the span's default link styling but removes the underline.
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // The end index is exclusive, so the span covers 14 characters starting at index 22.
        linkablePart.setSpan(clickableLinks, 22, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        terms.setText(linkablePart);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        terms.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_register_mobile, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsEvents.logRegisterMobile();

        setupTermsLink();
    }

    @OnClick(R.id.action_button)
    public void onClickActionButton() {
        // Blocks repeat taps while the request is running; both callbacks make the button
        // clickable again.
        actionButton.setClickable(false);
        // The raw trimmed text goes through Validator.normalizeInput for the request, but the event
        // below carries the raw trimmed text.
        LanririoApp.getApi().canUseThisPhoneNumber(Validator.normalizeInput(getActivity(), mobile.getText().toString().trim())).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d("tag", "canUseThisPhoneNumber " + response.message());
                actionButton.setClickable(true);
                // Only 200 and 409 are handled. A 500, for example, re-enables the button and
                // shows no message.
                if (response.code() == 200) {
                    // The field is read again when the response arrives, so if the text was edited
                    // during the request, the edited text is what gets posted.
                    EventBus.getDefault().post(new MobileSubmittedEvent(mobile.getText().toString().trim()));
                } else if (response.code() == 409) {
                    ToastHelper.showToast(getActivity(), "شماره همراه مورد نظر قبلا در سیستم ثبت شده است", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network error shows nothing; the button simply becomes usable again so the
                // user can retry.
                actionButton.setClickable(true);
            }
        });
    }

    @OnTextChanged(R.id.mobile)
    public void onMobileTextChanged() {
        // Re-evaluated on each edit, so the button stays enabled only while the current trimmed
        // text is a valid mobile number.
        if (Validator.isValidMobile(mobile.getText().toString().trim())){
            actionButton.setEnabled(true);
        } else {
            actionButton.setEnabled(false);
        }
    }
}
