/*
 * Collects the details of a card-to-card transfer the customer has already made, checks them and
 * sends them to the server as the payment for the current basket. The date and time pickers write
 * into the shared paymentInfo as soon as a value is picked and set isDateSelected and
 * isTimeSelected. The card number, reference code, type, platform and amount are filled in only at
 * submit time. validateInputs gates submission, so both pickers must have been used before a
 * request can go out. While the request runs, a loading fragment sits on top, and each reply path
 * pops it first.
 */
package com.lanririo.app.views.activities.main.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanririo.app.LanririoApp;
import com.lanririo.app.R;
import com.lanririo.app.events.PurchaseSucceededEvent;
import com.lanririo.app.util.AnalyticsEvents;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.util.AppUtils;
import com.lanririo.app.util.BasketCostCalculator;
import com.lanririo.app.util.ToastHelper;
import com.lanririo.app.util.Validator;
import com.lanririo.app.models.BasketCost;
import com.lanririo.app.models.PaymentResponseStatus;
import com.lanririo.app.models.querybody.PaymentInfo;
import com.lanririo.app.models.settings.AppSettings;
import com.lanririo.app.views.activities.base.FragmentWithHeader;
import com.lanririo.app.views.activities.main.MainActivity;
import com.lanririo.app.views.custom.CustomEditText;
import com.lanririo.app.views.custom.CustomTextView;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.time.RadialPickerLayout;
import com.mohamadamin.persianmaterialdatetimepicker.time.TimePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubmitPaymentInfoFragment extends FragmentWithHeader {

    private Unbinder unbinder;
    @BindView(R.id.customer_card)
    CustomEditText customerCard;

    @BindView(R.id.reference_code)
    CustomEditText referenceCode;

    @BindView(R.id.pay_date)
    CustomTextView payDate;

    @BindView(R.id.pay_time)
    CustomTextView payTime;

    @BindView(R.id.card_to_card_name)
    CustomTextView cardToCardName;

    @BindView(R.id.card_to_card_number)
    CustomTextView cardToCardNumber;

    /**
     * Built up across several user actions and sent whole on submit. It lives as long as the
     * fragment, so a date or time picked earlier stays set after a failed submission.
     */
    private PaymentInfo paymentInfo = new PaymentInfo();

    /**
     * One calendar instance is both the picker's starting point and the picked value, so reopening
     * the date picker starts from the last chosen date, or today on the first opening.
     */
    private PersianCalendar persianCalendar = new PersianCalendar();
    /**
     * Picker values are stored only as formatted strings in paymentInfo, so these flags are the
     * only record that a date or time was actually chosen. validateInputs refuses to pass until
     * both are true.
     */
    private boolean isDateSelected = false, isTimeSelected = false;

    /**
     * Checks run in a fixed order and stop at the first failure, showing only that check's long
     * toast and returning false. For example, an empty card field reports just the card error even
     * if the date is also unset. Card and reference are trimmed for checking, while
     * submitPaymentInfo sends the field text as typed.
     */
    private boolean validateInputs() {
        if (customerCard.getText().toString().trim().length() == 0) {
            ToastHelper.showToast(getActivity(), "لطفا شماره ی کارت را وارد کنید", Toast.LENGTH_LONG);
        } else if (!Validator.isValidCardNumber(customerCard.getText().toString().trim())) {
            ToastHelper.showToast(getActivity(), "لطفا شماره کارت ۱۶ یا ۱۹ رقمی خود را وارد کنید", Toast.LENGTH_LONG);
        } else if (referenceCode.getText().toString().trim().length() == 0) {
            ToastHelper.showToast(getActivity(), "لطفا کد رهگیری را وارد کنید", Toast.LENGTH_LONG);
        } else if (!Validator.isValidReferenceCode(referenceCode.getText().toString().trim())) {
            ToastHelper.showToast(getActivity(), "لطفا کد رهگیری درست را وارد کنید", Toast.LENGTH_LONG);
        } else if (!isDateSelected) {
            ToastHelper.showToast(getActivity(), "لطفا تاریخ کارت به کارت را وارد کنید", Toast.LENGTH_LONG);
        } else if (!isTimeSelected) {
            ToastHelper.showToast(getActivity(), "لطفا ساعت کارت به کارت را وارد کنید", Toast.LENGTH_LONG);
        } else {
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_submit_payment_info, container, false);
        // The Unbinder is kept so onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        templateHeaderTitle.setText(getString(R.string.payment_info));
        // This screen hides the header's cart icon and count; INVISIBLE keeps their space in the
        // layout.
        templateHeaderCart.setVisibility(View.INVISIBLE);
        templateHeaderCartItemsCount.setVisibility(View.INVISIBLE);

        bindCardDetails();
    }

    /**
     * Fills the transfer instructions: the payable amount and the account holder name go into the
     * card_to_card_name format string, in that order, and the destination card number is shown as
     * is. If either settings or basket cost is unavailable, both labels keep whatever text the
     * layout gave them.
     */
    private void bindCardDetails() {
        AppSettings appSettings = AppPrefs.getAppSettings(getActivity());
        BasketCost basketCost = BasketCostCalculator.getBasketCost(getActivity());
        if (appSettings != null && basketCost != null) {
            cardToCardName.setText(String.format(getString(R.string.card_to_card_name),
                    basketCost.getPayableCost(), appSettings.getCardToCardName()));
            cardToCardNumber.setText(appSettings.getCardToCardNumber());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Both the date label and its surrounding container open the same picker.
     */
    @OnClick({R.id.pay_date_container, R.id.pay_date})
    public void payDateOnClick() {
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // The shared calendar is updated first, so both the stored pay date and
                        // the label below are derived from the just-picked value.
                        persianCalendar.setPersianDate(year, monthOfYear, dayOfMonth);
                        Log.d("TAG", "onDateSet " + persianCalendar.get(Calendar.YEAR));
                        Log.d("TAG", "onDateSet " + persianCalendar.get(PersianCalendar.MONTH));
                        Log.d("TAG", "onDateSet " + persianCalendar.get(PersianCalendar.DAY_OF_MONTH));
                        paymentInfo.setPayDate(AppUtils.formatPayDate(getActivity(), persianCalendar));
                        payDate.setText(persianCalendar.getPersianLongDate());
                        isDateSelected = true;
                    }
                }, persianCalendar.getPersianYear(), persianCalendar.getPersianMonth(),
                persianCalendar.getPersianDay());
        // The dialog is shown on the activity's framework fragment manager, not the support
        // manager that the reply handlers pop.
        datePickerDialog.show(getActivity().getFragmentManager(), "Date Picker Dialog");
    }

    @OnClick({R.id.pay_time_container, R.id.pay_time})
    public void payTimeOnClick() {
        // The time picker always opens at 10:00, not at a previously picked time.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(RadialPickerLayout view, int hour, int minute) {
                String formattedTime = AppUtils.formatTime(getActivity(), hour, minute);
                // The stored time is formatted from both hour and minute, while the label fills
                // its template with the hour alone.
                paymentInfo.setPayTime(formattedTime);
                payTime.setText(String.format(getString(R.string.template_pay_time_persian), hour));
                isTimeSelected = true;
            }
        }, 10, 0, true);
        timePickerDialog.show(getActivity().getFragmentManager(), "Time Picker Dialog");

    }

    /**
     * Runs only after validateInputs passes. The amount is read again from the basket calculator
     * here rather than taken from the text bindCardDetails displayed.
     */
    @OnClick({R.id.submit_payment_info})
    public void submitPaymentInfo() {
        if (validateInputs()) {
            paymentInfo.setCustomerCard(customerCard.getText().toString());
            paymentInfo.setReferenceCode(referenceCode.getText().toString());
            paymentInfo.setPaymentTypeId(2);
            paymentInfo.setPlatformId(2);
            paymentInfo.setAmount(BasketCostCalculator.getBasketCost(getActivity()).getPayableCost());
            Log.d("TAG", "submitPaymentInfo " + paymentInfo.serialize());

            ((MainActivity) getActivity()).openFragment(LoadingFragment.newInstance());
            // The loading fragment is opened before the request is queued; Retrofit delivers the
            // callbacks below later on the main thread.
            LanririoApp.getApi().submitPaymentInfo(AppPrefs.getAuthorizationHeader(getActivity()),
                    paymentInfo).enqueue(new Callback<PaymentResponseStatus>() {
                @Override
                public void onResponse(Call<PaymentResponseStatus> call, Response<PaymentResponseStatus> response) {
                    // closes the loading fragment
                    getActivity().getSupportFragmentManager().popBackStack();
                    // Only a 2xx reply reaches this branch. An error status just logs its code,
                    // leaving the form on screen with its values for another try.
                    if (response.isSuccessful()) {
                        Log.d("TAG", "submitPaymentInfo " + response.message());
                        Log.d("TAG", "submitPaymentInfo " + response.code());
                        Log.d("TAG", "submitPaymentInfo " + response.body().toString());
                        // A successful reply without an order number is treated as a failure:
                        // after the toast, one more pop follows the loading pop.
                        if (response.body().getOrderNo() == null) {
                            ToastHelper.showToast(getActivity(), "به نظر مشکلی پیش آمده", Toast.LENGTH_LONG);
                            getActivity().getSupportFragmentManager().popBackStack();
                        } else {
                            // On success the purchase is logged, the cart is reset using the new
                            // order number, and PurchaseSucceededEvent is posted before two more
                            // pops. That makes three back-stack pops in this reply in all.
                            AnalyticsEvents.logPurchase();
                            Log.d("TAG", "sendPaymentCOD " + response.body().toString());
                            ToastHelper.showToast(getActivity(), "سفارش شما ثبت شد", Toast.LENGTH_LONG);
                            AppUtils.resetCartAndSettings(getActivity(), response.body().getOrderNo());
                            EventBus.getDefault().post(new PurchaseSucceededEvent());
                            getActivity().getSupportFragmentManager().popBackStack();
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    } else {
                        Log.d("TAG", "sendPaymentCOD " + response.code());
                    }
                }

                @Override
                public void onFailure(Call<PaymentResponseStatus> call, Throwable t) {
                    // A network or conversion failure only closes the loading fragment and logs;
                    // no toast is shown and the form keeps its values.
                    getActivity().getSupportFragmentManager().popBackStack();
                    Log.d("TAG", "submitPaymentInfo " + t.getMessage());
                }
            });
        }
    }

}
