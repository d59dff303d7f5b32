/*
 * Fills a ViewPager with a recipe's steps, and uses position 0 for a closing page instead of a
 * step. That page shows the recipe picture, a photo button and a rating area. Every other position
 * inflates a step layout with the description and first frame of the step at that index. Images
 * load through loadImage, from the cache first and then again without the offline policy. Tapping
 * the rating area opens a comment dialog whose result sendComment posts through the app API and
 * reports by toast, while the photo button swaps its background on touch and calls capturePicture
 * on release.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.lanririo.app.LanririoApp;
import com.lanririo.app.R;
import com.lanririo.app.interfaces.OnSendComment;
import com.lanririo.app.models.Comment;
import com.lanririo.app.models.greendao.Step;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.util.AppUtils;
import com.lanririo.app.util.AnalyticsEvents;
import com.lanririo.app.util.ToastHelper;
import com.lanririo.app.views.custom.CustomTextView;
import com.lanririo.app.views.dialogs.SendCommentDialog;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StepPagerAdapter extends PagerAdapter implements View.OnClickListener, View.OnTouchListener {

    /**
     * Shared by inflating, Picasso loads, the auth header lookup and every toast, including toasts
     * shown later from network callbacks.
     */
    private Context context;
    private List<Step> steps;
    private LayoutInflater inflater;
    /**
     * Handed to SendCommentDialog.show when the rating area is tapped.
     */
    private long recipeId;
    /**
     * Picture for the closing page at position 0; step pages use the first frame of their own step
     * instead.
     */
    private String imageUrl;


    public StepPagerAdapter(List<Step> steps, Context context, long recipeId , String imageUrl) {
        this.steps = steps;
        this.context = context;
        this.recipeId = recipeId;
        this.imageUrl = imageUrl;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    // Tries the cached image first, then falls back to loading the adjusted url
    private void loadImage(final ImageView imageView, String url) {
        // Only the retry in onError uses the scheme-corrected url; the offline cache lookup below
        // uses url unchanged.
        final String modifiedUrl = AppUtils.ensureScheme(url);
        Picasso.with(context).load(url).networkPolicy(NetworkPolicy.OFFLINE).into(imageView, new
                com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        Picasso.with(context).load(modifiedUrl).into(imageView, new
                                com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onError() {
                                        // If the retry fails as well, only a log line is written
                                        // and the view keeps whatever it showed before.
                                        Log.d("Picasso", "Could not fetch image");
                                    }
                                });
                    }
                });
    }


    private void sendComment(Comment comment) {
        // The result is reported by toast: the thanks on success, otherwise a request to try again.
        LanririoApp.getApi().sendCommentForRecipe(AppPrefs.getAuthorizationHeader(context), comment).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // isSuccessful holds only for HTTP 2xx, and any other status goes to the else
                // branch; the score analytics event is logged only on success.
                if (response.isSuccessful()) {
                    AnalyticsEvents.logPostScore();
                    String text = "\u0646\u0638\u0631 \u0634\u0645\u0627 \u062b\u0628\u062a \u0634\u062f \u0648 \u0628\u0639\u062f \u0627\u0632 \u0628\u0631\u0631\u0633\u06cc \u0646\u0645\u0627\u06cc\u0634 \u062f\u0627\u062f\u0647 \u062e\u0648\u0627\u0647\u062f \u0634\u062f.";
                    ToastHelper.showToast(context, text, Toast.LENGTH_LONG);
                } else {
                    ToastHelper.showToast(context, context.getString(R.string.try_again_later), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures, such as no connection, land here instead of in onResponse,
                // and the user sees the same try-again toast as for an error status.
                t.printStackTrace();
                ToastHelper.showToast(context, context.getString(R.string.try_again_later), Toast.LENGTH_LONG);
            }
        });
    }


    private void applyBackground(View view, int resId) {
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable for
        // the same effect.
        if (Build.VERSION.SDK_INT < 16) {
            view.setBackgroundDrawable(ContextCompat.getDrawable(context, resId));
        } else {
            view.setBackground(ContextCompat.getDrawable(context, resId));
        }
    }

    /**
     * Builds the page for position 0. The photo icon gets the touch listener and the rating
     * container gets the click listener, and both are this adapter, so onTouch and onClick tell
     * them apart by view id.
     */
    private View createLastPage(ViewGroup container) {
        View view = inflater.inflate(R.layout.template_step_last_page, container, false);
        ImageView recipePicture = (ImageView) view.findViewById(R.id.recipe_picture);
        ImageView sendPictureIcon = (ImageView) view.findViewById(R.id.send_picture_icon);
        LinearLayout ratingBarContainer = (LinearLayout) view.findViewById(R.id.rating_bar_container);
        sendPictureIcon.setOnTouchListener(this);
        ratingBarContainer.setOnClickListener(this);
        loadImage(recipePicture, imageUrl);
        return view;
    }

    private void capturePicture() {
        ToastHelper.showToast(context, "capturePictureAndSend", Toast.LENGTH_SHORT);
    }

    private void openCommentDialog() {
        SendCommentDialog.show(context, recipeId, new OnSendComment() {
            @Override
            public void onSend(Comment comment) {
                sendComment(comment);
            }
        });
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;

        // Position 0 shows the closing page in place of a step; from position 1 on, each page
        // shows the step at the same index, so position 2 shows steps.get(2).
        if (position == 0) {
            view = createLastPage(container);
            container.addView(view);
        } else {
            view = inflater.inflate(R.layout.template_step, container, false);
            CustomTextView stepExplanation = (CustomTextView) view.findViewById(R.id.step_explanation);
            stepExplanation.setText(steps.get(position).getDescription());
            ImageView stepPicture = (ImageView) view.findViewById(R.id.step_picture);
            // A step whose frame list is empty throws IndexOutOfBoundsException from get(0);
            // catching it lets the page still show its text, without a picture.
            try {
                loadImage(stepPicture, steps.get(position).getFrames().get(0));
            }catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            container.addView(view);
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires both page layouts to have a ScrollView root; any other root type
        // throws ClassCastException here.
        container.removeView((ScrollView) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity is the match.
        return view == object;
    }


    @Override
    public int getCount() {
        // Page count equals step count, with position 0 taken by the closing page.
        return steps.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Only the rating container is registered for clicks, in createLastPage.
            case R.id.rating_bar_container:
                openCommentDialog();
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consumed = false;
        // Returning true on ACTION_DOWN keeps the rest of the gesture coming to this listener, so
        // UP or CANCEL can restore the normal background; only UP triggers capturePicture. Other
        // actions, such as moves, return false.
        if (v.getId() == R.id.send_picture_icon) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    applyBackground(v, R.drawable.photo_button_pressed);
                    consumed = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    applyBackground(v, R.drawable.photo_button);
                    consumed = true;
                    break;
                case MotionEvent.ACTION_UP:
                    applyBackground(v, R.drawable.photo_button);
                    capturePicture();
                    consumed = true;
                    break;
            }
        }
        return consumed;
    }

}
