/*
 * Supplies the pages of the start screen's ViewPager. The page count is the length of one of two
 * string arrays, chosen by firstOpen, and each page shows that array's text at its position. In
 * first-open mode each page also gets a picture from splash_pics, loaded with Picasso, plus
 * register, login and guest controls that post EventBus events. Otherwise pages show only the
 * text. Both arrays are loaded on first use and then cached.
 */
package com.lanririo.app.views.activities.start.pager;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.lanririo.app.R;
import com.lanririo.app.events.start.GuestClickEvent;
import com.lanririo.app.events.start.LoginClickEvent;
import com.lanririo.app.events.start.RegisterClickEvent;
import com.lanririo.app.views.custom.CustomButton;
import com.lanririo.app.views.custom.CustomTextView;

import org.greenrobot.eventbus.EventBus;

public class StartPagerAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;

    /**
     * A null value here means the array has not been loaded yet.
     */
    private int[] pictureIds = null;
    private String[] explanations = null;
    private boolean firstOpen;

    public StartPagerAdapter(Context context, boolean firstOpen) {
        this.context = context;
        this.firstOpen = firstOpen;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private int getPictureId(int position) {
        if (pictureIds == null) {
            loadPictureIds();
        }
        // The count comes from the explanations array, so splash_pics needs at least as many
        // entries as the chosen string array. If it has fewer, this index throws.
        return pictureIds[position];
    }

    private String getExplanation(int position) {
        if (explanations == null) {
            loadExplanations();
        }
        return explanations[position];
    }

    private void loadPictureIds() {

        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.splash_pics);
        int pictureIdCount = typedArray.length();
        pictureIds = new int[pictureIdCount];
        for (int i = 0; i < pictureIdCount; i++) {
            // An entry that is not a resource gives 0.
            pictureIds[i] = typedArray.getResourceId(i, 0);
        }
        // The TypedArray is recycled once its ids have been copied, and must not be used after
        // that.
        typedArray.recycle();

    }

    private void loadExplanations() {
        if (firstOpen) {
            explanations = context.getResources().getStringArray(R.array.splash_strings_first_open);

        } else {

            explanations = context.getResources().getStringArray(R.array.splash_strings_not_first_open);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        Log.d("TAG", "instantiateItem "+position+" "+firstOpen);
        if (firstOpen) {
            // Position 0 uses one layout and every other position uses another. Both must contain
            // picture, explanation, register_button, login_button and enter_as_guest, because the
            // lookups below are used without checks.
            if (position == 0) {
                view = inflater.inflate(R.layout.splash_pager_item_last_page_first_open, container, false);
            } else {
                view = inflater.inflate(R.layout.splash_pager_item_last_page_not_first_open, container, false);
            }
            ImageView imageView = (ImageView) view.findViewById(R.id.picture);
            // load the page picture into the image view
            Picasso.with(context).load(getPictureId(position)).into(imageView);

            CustomTextView explanation = (CustomTextView) view.findViewById(R.id.explanation);
            explanation.setText(getExplanation(position));

            CustomButton registerButton = (CustomButton) view.findViewById(R.id.register_button);
            CustomButton loginButton = (CustomButton) view.findViewById(R.id.login_button);
            CustomTextView enterAsGuest = (CustomTextView) view.findViewById(R.id.enter_as_guest);
            // The buttons post events instead of calling the activity, so the adapter needs no
            // reference to it.
            registerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("TAG", "StartPagerAdapter register_button");
                    EventBus.getDefault().post(new RegisterClickEvent());
                }
            });
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("TAG", "StartPagerAdapter login_button");
                    EventBus.getDefault().post(new LoginClickEvent());
                }
            });
            enterAsGuest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("TAG", "StartPagerAdapter enter_as_guest");
                    EventBus.getDefault().post(new GuestClickEvent());
                }
            });

            // The page is added to the container here, and the view itself is returned as the page
            // key that isViewFromObject compares.
            container.addView(view);

        } else {
            view = inflater.inflate(R.layout.splash_pager_item_only_explanation, container, false);
            CustomTextView explanation = (CustomTextView) view.findViewById(R.id.explanation);
            explanation.setText(getExplanation(position));
            container.addView(view);
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page view returned by instantiateItem, so removing it detaches that page.
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because each page's key is its own view.
        return view == object;
    }

    @Override
    public int getCount() {
        // Loading here too means the count is known before any page is created.
        if (explanations == null) {
            loadExplanations();
        }
        return explanations.length;
    }
}
