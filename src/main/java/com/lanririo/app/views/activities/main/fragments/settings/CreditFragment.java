/*
 * Shows the signed-in user's balance on a credit screen. onViewCreated fills the balance text and
 * header title from the stored user; the add-credit button only shows a fixed message. Views are
 * bound in onCreateView and released in onDestroyView.
 */
package com.lanririo.app.views.activities.main.fragments.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanririo.app.R;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.util.ToastHelper;
import com.lanririo.app.models.User;
import com.lanririo.app.views.activities.base.FragmentWithHeader;
import com.lanririo.app.views.custom.CustomTextView;

public class CreditFragment extends FragmentWithHeader {

    private Unbinder unbinder;

    @BindView(R.id.user_balance)
    CustomTextView userBalance;


    public static CreditFragment newInstance() {
        return new CreditFragment();
    }

    private void refreshBalance() {
        // With no stored user, neither the balance nor the header title is set.
        User user = AppPrefs.getUser(getActivity());
        if (user != null) {
            // The balance is put into the template_balance string with String.format.
            userBalance.setText(String.format(getString(R.string.template_balance), user.getBalance()));
            templateHeaderTitle.setText(getString(R.string.add_credit));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_credit, container, false);
        unbinder = ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once per view creation, so the balance shown is the stored value at that moment.
        refreshBalance();
    }


    @OnClick(R.id.add_credit)
    public void addCredit() {
        // Adding credit only shows this fixed message as a long toast.
        ToastHelper.showToast(getActivity(), "به زودی", Toast.LENGTH_LONG);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the balance view and the add-credit click listener bound in onCreateView.
        unbinder.unbind();
    }

}
