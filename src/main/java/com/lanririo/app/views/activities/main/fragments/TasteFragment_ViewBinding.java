/*
 * Connects TasteFragment to its layout: the constructor looks up the question list into the
 * fragment's field and wires the send button to sendTasteProfile, and unbind clears both.
 * Construction happens in ButterKnife.bind, and unbind is expected once the view is destroyed.
 */
package com.lanririo.app.views.activities.main.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.activities.base.FragmentWithHeader_ViewBinding;

public class TasteFragment_ViewBinding<T extends TasteFragment> extends FragmentWithHeader_ViewBinding<T> {
  private View viewSendTasteProfile;

  public TasteFragment_ViewBinding(final T target, View source) {
    super(target, source);

    // A required lookup: binding fails at once if the layout lacks this id or the view has another
    // type.
    target.tasteQuestionsList = Utils.findRequiredViewAsType(source, R.id.taste_questions_list, "field 'tasteQuestionsList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.send_taste_profile, "method 'sendTasteProfile'");
    viewSendTasteProfile = view;
    // The debouncing listener ignores a repeated click that arrives before the first one has been
    // handled, so one tap sends the profile once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendTasteProfile();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is held in a local so its fields can still be cleared after the base unbind runs.
    T target = this.target;
    super.unbind();

    target.tasteQuestionsList = null;

    viewSendTasteProfile.setOnClickListener(null);
    viewSendTasteProfile = null;
  }
}
