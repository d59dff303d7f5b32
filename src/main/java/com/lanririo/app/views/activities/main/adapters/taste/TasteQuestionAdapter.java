/*
 * Lists taste questions, each with its own nested grid of answers, and collects the user's picks
 * as question-and-answer pairs. bindQuestion gives every question row a new TasteAnswerAdapter.
 * That adapter's listener combines a tapped answer id with the question's id into a
 * UserTasteOption, then adds the pair to selectedOptions or removes it. Callers read the collected
 * picks through getSelectedOptions.
 */
package com.lanririo.app.views.activities.main.adapters.taste;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanririo.app.R;
import com.lanririo.app.interfaces.OnItemSelected;
import com.lanririo.app.models.taste.TasteAnswer;
import com.lanririo.app.models.taste.TasteQuestion;
import com.lanririo.app.models.taste.UserTasteOption;
import com.lanririo.app.views.custom.RTLGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class TasteQuestionAdapter extends RecyclerView.Adapter  {

    private Context context;
    private List<TasteQuestion> questions;
    /**
     * Starts empty; entries are matched with UserTasteOption.equals, so duplicates are kept out
     * only as far as that method tells pairs apart.
     */
    private List<UserTasteOption> selectedOptions;

    public TasteQuestionAdapter(List<TasteQuestion> questions){
        this.selectedOptions = new ArrayList<>();
        this.questions = questions;
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    private void addTasteOption(UserTasteOption userTasteOption) {
        // Linear scan for an equal entry: selecting the same pair again leaves the list unchanged.
        for (UserTasteOption item : selectedOptions) {
            if (item.equals(userTasteOption)) {
                return;
            }
        }

        selectedOptions.add(userTasteOption);

        for (UserTasteOption item : selectedOptions) {
            Log.d("tag","addToTasteOptions "+item.serialize());
        }

    }

    private void removeTasteOption(UserTasteOption userTasteOption) {

        // Removes the first equal entry and returns at once, which stops the for-each over the
        // changed list before it could throw ConcurrentModificationException; if nothing matches,
        // the list stays as it is.
        for (UserTasteOption item : selectedOptions) {
            if (item.equals(userTasteOption)) {
                selectedOptions.remove(item);
                return;
            }
        }

    }


    public TasteQuestionViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.template_taste_question, parent, false);
        return new TasteQuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindQuestion((TasteQuestionViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public void bindQuestion(TasteQuestionViewHolder holder, final int position) {
        holder.tasteQuestion.setText(questions.get(position).getText());

        for (TasteAnswer tasteAnswer: questions.get(position).getTasteAnswers()) {
            Log.d("TAG", "tasteAnswer " + tasteAnswer.getText());

        }

        // Each bind makes a new four-column layout manager and a new answer adapter, so a recycled
        // row never shows another question's answers.
        RTLGridLayoutManager layoutManager = new RTLGridLayoutManager(context, 4);
        holder.tasteAnswersList.setLayoutManager(layoutManager);

        // The listener is a raw OnItemSelected, so onSelect and onDeselect receive Object and cast
        // it back to Integer before forwarding.
        TasteAnswerAdapter answerAdapter = new TasteAnswerAdapter(questions.get(position).getTasteAnswers(), new OnItemSelected() {
            public void select(Integer answerId) {
                Log.d("TAG", "onSelect " + answerId + " " + questions.get(position).getId());

                // Example: tapping answer 12 of question 7 adds the pair (7, 12); tapping it again
                // removes that pair.
                addTasteOption(new UserTasteOption(questions.get(position).getId(), answerId));
            }

            public void deselect(Integer answerId) {
                removeTasteOption(new UserTasteOption(questions.get(position).getId(), answerId));
            }

            @Override
            public void onDeselect(Object o) {
                deselect((Integer) o);
            }

            @Override
            public void onSelect(Object o) {
                select((Integer) o);
            }
        });

        holder.tasteAnswersList.setAdapter(answerAdapter);

    }


    /**
     * Returns the live list, so later taps still change what the caller holds.
     */
    public List<UserTasteOption> getSelectedOptions() {
        return selectedOptions;
    }
}
