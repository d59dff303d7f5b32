/*
 * Wires CommentFragment's list, progress bar and send button onto an inflated layout, then undoes
 * it. The constructor fills the fragment's fields after the base binding has run, and unbind
 * clears them again along with the click listener on the send button, which it keeps a reference
 * to.
 */
package com.lanririo.app.views.activities.main.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.activities.base.FragmentWithHeader_ViewBinding;

public class CommentFragment_ViewBinding<T extends CommentFragment> extends FragmentWithHeader_ViewBinding<T> {

    private View sendCommentView;

    public CommentFragment_ViewBinding(final T target, View source) {
        super(target, source);

        // findRequiredViewAsType fails at bind time if the layout lacks the id or the view has
        // another type.
        target.commentList = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'commentList'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        View view = Utils.findRequiredView(source, R.id.send_comment, "method 'showSendCommentDialog'");
        this.sendCommentView = view;
        // The debouncing listener drops a click that comes straight after another, so a double tap
        // opens one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showSendCommentDialog();
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local before super.unbind so the clears below still reach the fragment.
        CommentFragment target = (CommentFragment)this.target;
        super.unbind();
        target.commentList = null;
        target.progressBar = null;
        this.sendCommentView.setOnClickListener(null);
        this.sendCommentView = null;
    }

}
