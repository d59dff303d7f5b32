/*
 * Shows the about-us text from the stored app settings under a header titled about us, with the
 * header's cart views hidden. Views are bound in onCreateView and released in onDestroyView.
 */
package com.lanririo.app.views.activities.main.fragments.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanririo.app.R;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.views.activities.base.FragmentWithHeader;
import com.lanririo.app.views.custom.CustomTextView;

public class AboutUsFragment extends FragmentWithHeader {

    private Unbinder unbinder;

    @BindView(R.id.about_us_text)
    CustomTextView aboutUsText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_about_us, container, false);
        // The unbinder is kept so onDestroyView can release the bound text view.
        unbinder = ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        templateHeaderTitle.setText(getString(R.string.about_us_text));
        templateHeaderCart.setVisibility(View.INVISIBLE);
        templateHeaderCartItemsCount.setVisibility(View.INVISIBLE);

        // If the stored settings are missing and a NullPointerException results, it is caught and
        // logged, and the text view keeps its layout default.
        try {
            aboutUsText.setText(AppPrefs.getAppSettings(getActivity()).getAboutUsText());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }
}
