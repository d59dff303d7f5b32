package com.lanririo.app.views.activities.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanririo.app.LanririoApp;
import com.lanririo.app.R;
import com.lanririo.app.util.ToastHelper;
import com.lanririo.app.interfaces.actions.ActivitiesCommonActions;
import com.lanririo.app.models.greendao.CartItem;
import com.lanririo.app.views.activities.main.fragments.CartFragment;
import com.lanririo.app.views.custom.CustomTextView;
import com.lanririo.app.views.custom.EqualWidthHeightTextView;
import com.lanririo.app.views.custom.IconTextView;

public class FragmentWithHeader extends BaseFragment {


    @BindView(R.id.template_header_title)
    protected CustomTextView templateHeaderTitle;

    @BindView(R.id.template_header_cart)
    protected IconTextView templateHeaderCart;

    @BindView(R.id.template_header_cart_items_count)
    protected EqualWidthHeightTextView templateHeaderCartItemsCount;

    @BindView(R.id.template_header_back_button)
    protected IconTextView templateHeaderBackButton;

    @BindView(R.id.template_header_delete)
    protected IconTextView templateDelete;

    @BindView(R.id.template_header_chat)
    protected IconTextView templateHeaderChat;

    /**
     * The count is the sum of getCount over every row from the cart item DAO, so rows with counts
     * 1, 2 and 4 show 7. loadAll runs on the calling thread. When resumed is false nothing changes
     * and the badge keeps its last state.
     */
    protected void updateCartItemsCount() {
        if (resumed) {
            int count = 0;

            for (CartItem cartItem : LanririoApp.getInstance().getDaoSession().getCartItemDao().loadAll()) {
                count += cartItem.getCount();
            }

            Log.d("TAG", "UpdateCartItemsCountEvent configureCartItemsCount " + getClass().getName() + " " + count);

            // INVISIBLE rather than GONE keeps the badge's layout space, so the icons beside it do
            // not shift when the cart empties.
            if (count == 0) {
                templateHeaderCartItemsCount.setVisibility(View.INVISIBLE);
            } else {
                templateHeaderCartItemsCount.setVisibility(View.VISIBLE);
                templateHeaderCartItemsCount.setText(String.valueOf(count));
            }

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header views must already be bound here, because updateCartItemsCount dereferences
        // templateHeaderCartItemsCount whenever resumed is true.
        updateCartItemsCount();
    }

    @OnClick(R.id.template_header_back_button)
    public void onHeaderBackPressed() {
        hideKeyboard();
        // popBackStack is asynchronous, so the fragment is removed after this handler returns
        // rather than inside it.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @OnClick(R.id.template_header_chat)
    public void openTelegram() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=example_helpdesk")));
        } catch (ActivityNotFoundException e) {
            ToastHelper.showToast(getActivity(), "ظاهرا تلگرام نداری", Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }


    /**
     * The cart icon and the count badge both call this. The cast assumes the host activity
     * implements ActivitiesCommonActions and throws ClassCastException otherwise.
     */
    @OnClick({R.id.template_header_cart_items_count, R.id.template_header_cart})
    public void showCartFragment() {
        ((ActivitiesCommonActions) getActivity()).openFragment(new CartFragment());
    }

}
