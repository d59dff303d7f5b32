/*
 * Hosts the settings screen as a TabLayout, where the selected tab decides which page fills the
 * fragment holder through the child fragment manager. onViewCreated hides the header's cart views,
 * finds the tab layout and sets its font and listener. It then selects tab 3, so the personal info
 * page shows first. Both a selection and a reselection run selectTab, which builds a new page
 * fragment and replaces the previous one.
 */
package com.lanririo.app.views.activities.main.fragments.settings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanririo.app.R;
import com.lanririo.app.util.FontManager;
import com.lanririo.app.views.activities.base.BaseFragment;
import com.lanririo.app.views.activities.base.FragmentWithHeader;

public class SettingsFragment extends FragmentWithHeader {


    private TabLayout settingsTabs;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header's cart icon and item count are hidden on this screen; they are set only after
        // super.onViewCreated has run.
        templateHeaderCart.setVisibility(View.INVISIBLE);
        templateHeaderCartItemsCount.setVisibility(View.INVISIBLE);



        bindViews(view);

        // The listener must be attached before tab 3 is selected below, or the first page would
        // never be placed in the holder.
        setupTabListener();

        // Start on the personal info tab
        settingsTabs.getTabAt(3).select();

    }

    private void setupTabListener() {

        // Fonts are applied once, to the tab views present now; any tab added later keeps the
        // default font.
        applyTabFont();

        settingsTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Reselection also calls selectTab. If the tab chosen in onViewCreated is already
            // selected, select() reports a reselection, and the page is still placed. Tapping the
            // current tab again rebuilds its page.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                selectTab(tab);
            }
        });



    }

    private void applyTabFont() {
        // Relies on the TabLayout's first child being a ViewGroup whose children are the tab
        // views, each itself a ViewGroup. Every TextView inside a tab gets the regular font.
        ViewGroup vg = (ViewGroup) settingsTabs.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(FontManager.getRegularFont(getActivity()), Typeface.NORMAL);
                }
            }
        }
    }

    private void bindViews(View view) {
        settingsTabs = view.findViewById(R.id.settings_tabs);
    }

    /**
     * Every call creates a fresh page fragment, so a page's state is not kept between tab
     * switches.
     */
    public void selectTab(TabLayout.Tab tab) {
        BaseFragment fragment;
        // Positions map 0 to orders, 1 to favorites, 2 to addresses and 3 to personal info.
        // default shares case 0, so any other position, such as 5, shows orders.
        switch (tab.getPosition()) {
            case 0:
            default:
                fragment = OrdersFragment.newInstance();
                break;
            case 1:
                fragment = FavoritesFragment.newInstance();
                break;
            case 2:
                fragment = AddressFragment.newInstance();
                break;
            case 3:
                fragment = PersonalInfoFragment.newInstance();
                break;

        }


        // Show the page of the selected tab in the fragment holder
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_holder, fragment, null).commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
