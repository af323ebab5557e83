/*
 * Binds each feedback question to a row of a question text, three radio buttons and a reason box,
 * and copies every pick and every keystroke into the row's PerameterReply. onBindViewHolder hands
 * the holder its item first, and the holder's click listener and text watcher then write through
 * that reference. Every bind redraws the buttons and the reason box from the item, so a recycled
 * holder does not keep an earlier row's answer.
 */
package jalriro.dda.com.ddafeedbackgolf.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jalriro.dda.com.ddafeedbackgolf.R;
import jalriro.dda.com.ddafeedbackgolf.json_models.PerameterReply;

import java.util.List;

/**
 * One row a question, answered Yes, No or Poor; Poor asks for a reason. Answers are written
 * straight back into the list.
 */
public class NewOffersAdapter extends RecyclerView.Adapter<NewOffersAdapter.QuestionHolder> {
    private final Context context;
    private final List<PerameterReply> questions;

    public NewOffersAdapter(Context context, List<PerameterReply> questions, RecyclerView recyclerView) {
        this.context = context;
        this.questions = questions;
    }

    @Override
    public QuestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but is not attached,
        // because RecyclerView attaches it itself.
        return new QuestionHolder(LayoutInflater.from(context).inflate(R.layout.row_question, parent, false));
    }

    @Override
    public void onBindViewHolder(QuestionHolder holder, int position) {
        // The row's item is kept in the holder, because inside the section adapter the holder's
        // own adapter position counts the headers too.
        holder.item = questions.get(position);
        holder.question.setText(holder.item.getQuestion());
        holder.yes.setChecked(holder.item.getYes());
        holder.no.setChecked(holder.item.getNo());
        holder.poor.setChecked(holder.item.getPoor());
        // setText fires the watcher below, which already points at this row's item, so the same
        // text is written back; a null reasion comes back as an empty string.
        holder.reason.setText(holder.item.getReasion());
        holder.reason.setVisibility(holder.item.getPoor() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    public static class QuestionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView question;
        private final RadioButton yes, no, poor;
        private final EditText reason;
        /**
         * Set on each bind and read by the click listener and the text watcher, so both edit
         * whichever row the holder shows now.
         */
        private PerameterReply item;

        QuestionHolder(View view) {
            super(view);
            question = (TextView) view.findViewById(R.id.txt_question);
            yes = (RadioButton) view.findViewById(R.id.rb_yes);
            no = (RadioButton) view.findViewById(R.id.rb_no);
            poor = (RadioButton) view.findViewById(R.id.rb_poor);
            reason = (EditText) view.findViewById(R.id.txt_reason);
            yes.setOnClickListener(this);
            no.setOnClickListener(this);
            poor.setOnClickListener(this);
            reason.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // item is null until the holder is first bound.
                    if (item != null) {
                        item.setReasion(s.toString());
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            // A pick sets its own flag and clears the other two.
            item.setYes(v == yes);
            item.setNo(v == no);
            item.setPoor(v == poor);
            // Leaving Poor only hides the box; the typed text and reasion stay as they were.
            reason.setVisibility(item.getPoor() ? View.VISIBLE : View.GONE);
        }
    }
}
