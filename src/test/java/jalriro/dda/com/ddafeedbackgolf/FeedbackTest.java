/*
 * Exercises the questionnaire for member 1001. Each answered question is sent as one record with
 * the member, the section and question ids, a status code and remarks. Submit needs at least one
 * answer and a reason for a Poor answer, and the list puts each section header right above its own
 * questions.
 */
package jalriro.dda.com.ddafeedbackgolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jalriro.dda.com.ddafeedbackgolf.ui.BlankFragment;
import jalriro.dda.com.ddafeedbackgolf.ui.QuestionScreen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class FeedbackTest extends AppHost {

    /** Signs member 1001 (course 1) in and opens the questionnaire with its questions. */
    private RecyclerView openQuestions() {
        startApp();
        signIn("1001", "golf1001");
        click(R.id.btn_give_feedback);
        waitForScreen(QuestionScreen.class);
        RecyclerView list = (RecyclerView) view(R.id.recycler_view);
        // Waits for a filled adapter, then idles so rows are laid out;
        // findViewHolderForAdapterPosition finds only laid-out rows.
        waitFor("the questions", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        idle();
        return list;
    }

    private View row(RecyclerView list, int position) {
        // Null for a row that is not laid out, so only rows on screen can be used.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void answeredQuestionsAreSavedAndThanked() {
        RecyclerView list = openQuestions();
        // Row 1 is the first question under the first header.
        row(list, 1).findViewById(R.id.rb_yes).performClick();
        row(list, 2).findViewById(R.id.rb_poor).performClick();
        TextView reason = row(list, 2).findViewById(R.id.txt_reason);
        // Choosing Poor reveals that row's reason field.
        assertEquals(View.VISIBLE, reason.getVisibility());
        reason.setText("Nobody at the desk");
        click(R.id.ques_submit_btn);

        waitForScreen(BlankFragment.class);
        // Only the two answered questions produce records; the unanswered ones send nothing.
        assertEquals(2, service.feedback.size());
        Map<String, Object> yes = service.feedback.get(0), poor = service.feedback.get(1);
        // Yes goes out as status 8 with empty remarks, under section id 11 and question id 111.
        assertEquals(Arrays.asList("1001", "11", "111", "8", ""), Arrays.asList(yes.get("membershipno"),
                yes.get("PARAMETERID"), yes.get("SUBPARAMETERID"), yes.get("FEEDBACKSTATUS"), yes.get("FEEDBACKREMARKS")));
        // The Poor answer on question 112 goes out as status 10, with the typed reason as remarks.
        assertEquals(Arrays.asList("112", "10", "Nobody at the desk"), Arrays.asList(poor.get("SUBPARAMETERID"),
                poor.get("FEEDBACKSTATUS"), poor.get("FEEDBACKREMARKS")));
    }

    @Test
    public void submitNeedsAnAnswerAndAReasonForPoor() {
        RecyclerView list = openQuestions();
        // Nothing is answered, so the platform AlertDialog refuses the submit.
        click(R.id.ques_submit_btn);
        assertEquals("Please select atleast one field",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Poor with its reason left empty is refused too.
        row(list, 1).findViewById(R.id.rb_poor).performClick();
        click(R.id.ques_submit_btn);
        assertEquals("Please Mention Reason if Poor",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Neither refused submit reached the service.
        assertTrue(service.feedback.isEmpty());
    }

    @Test
    public void eachHeaderStandsBeforeItsOwnQuestions() {
        RecyclerView list = openQuestions();
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // Binds every position into a fresh holder, so off-screen rows are checked too; a
            // holder with no question text view is a header and is marked with #.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            TextView question = holder.itemView.findViewById(R.id.txt_question);
            rows.add(question == null ? "# " + ((TextView) holder.itemView).getText() : question.getText().toString());
        }
        // A section with a single question, such as Parking, still gets its own header first.
        assertEquals(Arrays.asList("# Club House", "Was the club house clean?", "Were the staff courteous?",
                "# Greens", "Were the greens well kept?", "Were the bunkers raked?", "Were the tee boxes level?",
                "# Parking", "Parking"), rows);
    }
}
