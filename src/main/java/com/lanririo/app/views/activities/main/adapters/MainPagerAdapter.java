/*
 * Supplies the main screen's three pages and builds a custom view for each tab. Fragments come
 * from MainActivity.getFragment by position, and FragmentPagerAdapter calls getItem only when it
 * holds no fragment for that position yet. createTabView inflates one tab layout and fills its
 * icon and title from two parallel arrays indexed by the same position.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.lanririo.app.R;
import com.lanririo.app.views.activities.main.MainActivity;
import com.lanririo.app.views.custom.CustomTextView;
import com.lanririo.app.views.custom.EqualWidthHeightTextView;
import com.lanririo.app.views.custom.IconTextView;

public class MainPagerAdapter extends FragmentPagerAdapter {

    private Context context = null;
    /**
     * Both arrays are indexed by page position and must each hold getCount() entries, which is 3.
     */
    private String[] tabTitles = new String[]{"جست و جو", "دستور پخت\u200cها", "منوی\u200cهفته"};
    private String[] tabIcons = new String[]{"h", "A", "B"};

    public MainPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        Log.d("TAG", "getItem " + position);
        return MainActivity.getFragment(position);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The page title returned is the icon string, not the entry from tabTitles.
        return tabIcons[position];
    }

    public View createTabView(int position) {
        // Inflated with no parent, so the layout root's own layout parameters are not applied; the
        // caller attaches the returned view.
        View v = LayoutInflater.from(context).inflate(R.layout.template_tab, null);
        IconTextView icon = (IconTextView) v.findViewById(R.id.custom_tab_icon);
        icon.setText(tabIcons[position]);
        EqualWidthHeightTextView tabCount = (EqualWidthHeightTextView) v.findViewById(R.id.custom_tab_count);
        CustomTextView text = (CustomTextView) v.findViewById(R.id.custom_tab_text);
        text.setText(tabTitles[position]);
        return v;
    }
}
