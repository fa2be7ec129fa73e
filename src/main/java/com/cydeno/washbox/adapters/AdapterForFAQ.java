/*
 * Feeds a list view with question and answer rows taken from two parallel string arrays, matched
 * by index. A row layout is inflated only when no recycled view is passed in, and a Holder is kept
 * in the row's tag.
 */
package com.cydeno.washbox.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydeno.washbox.R;

public class AdapterForFAQ extends BaseAdapter {

    LayoutInflater inflater;
    Context ctc;
    String[] Question, Answer;

    public AdapterForFAQ(Context ctc, String[] question, String[] answer) {
        this.ctc = ctc;
        Question = question;
        Answer = answer;
        inflater = LayoutInflater.from(this.ctc);
    }

    @Override
    public int getCount() {
        // The row count follows the question array alone, so the answer array must be at least as
        // long or getView throws on the later rows.
        return Question.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the question or answer text.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.faqlistitems, null);
            holder = new Holder();
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        holder.tvQuestion = view.findViewById(R.id.question);
        holder.tvQuestion.setText(Question[position]);

        holder.tvAnswer = view.findViewById(R.id.answer);
        holder.tvAnswer.setText(Answer[position]);

        return view;
    }

    public class Holder {
        TextView tvQuestion, tvAnswer;

    }
}
