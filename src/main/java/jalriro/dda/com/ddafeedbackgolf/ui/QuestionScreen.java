/*
 * Shows a feedback questionnaire as a sectioned list and turns the answers into a JSON array for
 * the host activity to save. Once the view exists, it asks the host activity to load
 * sub-parameters for the user's sports complex. The public callback setSubPerameters then reads
 * the cargo that activity holds, groups rows under parameter-name headers and builds one
 * PerameterReply per row. Those replies back a NewOffersAdapter wrapped in a SectionAdapterIcon,
 * so a header sits above each group. On submit, the same reply list is validated and serialized,
 * and the string goes back through savePerametersAsyncTask; the host must be a MainActivity that
 * is also a BaseApi.
 */
package jalriro.dda.com.ddafeedbackgolf.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jalriro.dda.com.ddafeedbackgolf.R;
import jalriro.dda.com.ddafeedbackgolf.adapter.NewOffersAdapter;
import jalriro.dda.com.ddafeedbackgolf.adapter.SectionAdapterIcon;
import jalriro.dda.com.ddafeedbackgolf.base_classes.BaseActivity;
import jalriro.dda.com.ddafeedbackgolf.base_classes.BaseApi;
import jalriro.dda.com.ddafeedbackgolf.base_classes.BaseFragment;
import jalriro.dda.com.ddafeedbackgolf.json_models.PerameterReply;
import jalriro.dda.com.ddafeedbackgolf.utilities.HelperClass;

import java.util.ArrayList;
import java.util.List;

public class QuestionScreen extends BaseFragment implements View.OnClickListener {
    private ProgressDialog progress;

    private String categorySelected;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private NewOffersAdapter mAdapter;
    private List<String> listPerameters;
    private List<String> listPerametersHeader;
    private List<PerameterReply> allPerameterData;
    /**
     * Per header, the number of rows in that group minus one, indexed like listPerametersHeader;
     * filled in setSubPerameters and read in setStickyAdapter.
     */
    private Integer count[];
    private Handler handler;
    /**
     * flagAtleastOne is set by checkValidity to true when at least one row has Yes, No or Poor
     * chosen; onClick reads it right after that call.
     */
    private boolean flagBit1, flagBit2, flagAtleastOne;
    private Button btnSubmit;
    /**
     * Header positions handed to SectionAdapterIcon; created empty in fetchId and filled by
     * setStickyAdapter.
     */
    private List<SectionAdapterIcon.Section> sections;
    private int noOfFieldReply;

    public QuestionScreen() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_question_screen, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Handler is built here on the main thread, so sendData only works once the view has
        // been created.
        handler = new Handler();
        fetchId(view);
    }


    private void fetchId(View view) {
        btnSubmit = view.findViewById(R.id.ques_submit_btn);
        btnSubmit.setOnClickListener(this);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        sections = new ArrayList<>();

        // Loading starts only when the host MainActivity already has a non-empty sports complex;
        // otherwise the list stays empty and no progress indicator is started.
        if (((MainActivity) getActivity()).userSportsComplex != null && !((MainActivity) getActivity()).userSportsComplex.equals("")) {
            ( (BaseApi)getActivity()).callSubPerameterAsyncTask("5", ((MainActivity) getActivity()).userSportsComplex, "185");
            // The progress indicator started here is stopped in setSubPerameters once the data
            // arrives.
            MainActivity.progressCustom.start();
        }
    }


    /**
     * Each section starts at the running total of earlier group sizes, with count[i] + 1 as the
     * size of group i. For two groups of three and two rows, count holds 2 and 1, so sections
     * start at item positions 0 and 3.
     */
    private void setStickyAdapter() {
        mAdapter = new NewOffersAdapter(getActivity(), allPerameterData, mRecyclerView);
        int len = 0;
        for (int i = 0; i < listPerametersHeader.size(); i++) {
            sections.add(new SectionAdapterIcon.Section(len, listPerametersHeader.get(i)));
            len += count[i] + 1;
        }

        // An array of the exact size lets toArray fill it in place instead of allocating a new
        // one.
        SectionAdapterIcon.Section[] dummy = new SectionAdapterIcon.Section[sections.size()];
        SectionAdapterIcon mSectionedAdapter = new
                SectionAdapterIcon(getActivity(), R.layout.row_header_section, R.id.header_txt, mRecyclerView, mAdapter);
        mSectionedAdapter.setSections(sections.toArray(dummy));

        //Apply this adapter to the RecyclerView
        mRecyclerView.setAdapter(mSectionedAdapter);
    }

    private void setAdapter() {
        mAdapter = new NewOffersAdapter(getActivity(), allPerameterData, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ques_submit_btn:
                // checkValidity must run before flagAtleastOne is read, because it sets that flag.
                // When it returns false a Poor row was answered, so flagAtleastOne is already true
                // and the reason alert, not the select-one alert, is shown.
                Boolean flag = checkValidity();
                if (flagAtleastOne) {
                    if (flag) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("[");

                        // Commas go only between objects, so unanswered rows leave no empty slots
                        // in the array.
                        boolean firstEntry = true;
                        for (int i = 0; i < allPerameterData.size(); i++) {
                            if (allPerameterData.get(i).getYes() || allPerameterData.get(i).getNo() || allPerameterData.get(i).getPoor()) {
                                if (firstEntry == false) {
                                    sb.append(",");
                                } else {
                                    firstEntry = false;
                                }

                                sb.append("{\"membershipno\":\"");
                                sb.append(((MainActivity) getActivity()).userMebershipId + "\",\"");

                                sb.append("SCHEMEID\":\"");
                                sb.append("5" + "\",\"");

                                sb.append("CATEGORYID\":\"");
                                sb.append(((MainActivity) getActivity()).selectedCategory + "\",\"");

                                sb.append("PARAMETERID\":\"");
                                sb.append(allPerameterData.get(i).getHeaderId() + "\",\"");

                                sb.append("SUBPARAMETERID\":\"");
                                sb.append(allPerameterData.get(i).getId() + "\",\"");

                                sb.append("FEEDBACKSTATUS\":\"");
                                // A row with more than one choice set is reported once, No taking
                                // priority over Yes and Yes over Poor; status is 9 for No, 8 for
                                // Yes and 10 for Poor, and only Poor carries a remark.
                                if (allPerameterData.get(i).getNo()) {
                                    sb.append("9\",\"");
                                    sb.append("FEEDBACKREMARKS\":\"");
                                    sb.append("");
                                } else if (allPerameterData.get(i).getYes()) {
                                    sb.append("8\",\"");
                                    sb.append("FEEDBACKREMARKS\":\"");
                                    sb.append("");
                                } else if (allPerameterData.get(i).getPoor()) {
                                    sb.append("10\",\"");
                                    sb.append("FEEDBACKREMARKS\":\"");
                                    // escape user text so it stays inside the JSON string
                                    sb.append(String.valueOf(allPerameterData.get(i).getReasion())
                                            .replace("\\", "\\\\").replace("\"", "\\\"")
                                            .replace("\n", "\\n").replace("\r", "\\r"));
                                }

                                // Closes the remarks string and ends each object with USERTYPE G.
                                // A single Yes row gives
                                // [{"membershipno":"…","SCHEMEID":"5",…,"FEEDBACKSTATUS":"8","FEEDBACKREMARKS":"","USERTYPE":"G"}].
                                sb.append("\",\"USERTYPE\":\"G\"}");
                            }
                        }

                        sb.append("]");
                        System.out.println("Final JSON Data to send: " + sb.toString());

                        ((MainActivity) getActivity()).savePerametersAsyncTask(sb.toString());
                    } else {
                        HelperClass.showSimpleAlertDialog(getActivity(), "Please Mention Reason if Poor", null);
                    }
                } else {
                    HelperClass.showSimpleAlertDialog(getActivity(), "Please select atleast one field", null);
                }
                break;
        }
    }

    private Boolean checkValidity() {
        // Returns false at the first Poor row whose reason is null or empty, which also stops the
        // count there; otherwise true. An empty list returns true with flagAtleastOne false, so
        // onClick shows the select-one alert.
        noOfFieldReply = 0;
        // flagAtleastOne is cleared on every check, so it tells whether the form holds an answer
        // now.
        flagAtleastOne = false;
        for (int i = 0; i < allPerameterData.size(); i++) {
            if ((allPerameterData.get(i).getNo() || allPerameterData.get(i).getYes() || allPerameterData.get(i).getPoor())) {
                flagAtleastOne = true;
                noOfFieldReply++;
            }
            if (allPerameterData.get(i).getPoor()) {
                if (allPerameterData.get(i).getReasion() == null || allPerameterData.get(i).getReasion().equals("")) {
                    return false;
                }
            }
        }
        return true;
    }

    //Call Back Methods


    public void setSubPerameters() {
        // The lists are rebuilt from scratch on each call, from the cargo held by the host
        // MainActivity.
        listPerameters = new ArrayList<>();
        listPerametersHeader = new ArrayList<>();
        allPerameterData = new ArrayList<>();

        // Room for the counts of up to 100 distinct headers.
        count = new Integer[100];
        for (int i = 0; i < ((MainActivity) getActivity()).perametersSub.getCargo().size(); i++) {
            // An already seen name adds to the count of the last header added, so rows sharing a
            // parameter name need to be adjacent in the cargo for counts to line up with their
            // headers.
            if (listPerametersHeader.contains(((MainActivity) getActivity()).perametersSub.getCargo().get(i).getPARAMETERNAME().toString())) {
                count[listPerametersHeader.size() - 1]++;
            } else {
                listPerametersHeader.add(((MainActivity) getActivity()).perametersSub.getCargo().get(i).getPARAMETERNAME().toString());
                count[listPerametersHeader.size() - 1] = 0;
            }

            // With a sub-parameter name the row is a sub-question keyed by SUBPARAMETERID; without
            // one the parameter itself is the question, and its PARAMETERID serves as both id and
            // header id.
            if (((MainActivity) getActivity()).perametersSub.getCargo().get(i).getSUBPARAMETERNAME() != null) {
                listPerameters.add(((MainActivity) getActivity()).perametersSub.getCargo().get(i).getSUBPARAMETERNAME().toString());
                PerameterReply obj = new PerameterReply();
                obj.setId(((MainActivity) getActivity()).perametersSub.getCargo().get(i).getSUBPARAMETERID().toString());
                obj.setQuestion(((MainActivity) getActivity()).perametersSub.getCargo().get(i).getSUBPARAMETERNAME().toString());
                obj.setHeaderId(((MainActivity) getActivity()).perametersSub.getCargo().get(i).getPARAMETERID().toString());

                allPerameterData.add(obj);
            } else {
                listPerameters.add(((MainActivity) getActivity()).perametersSub.getCargo().get(i).getPARAMETERNAME().toString());
                PerameterReply obj = new PerameterReply();
                obj.setHeaderId(((MainActivity) getActivity()).perametersSub.getCargo().get(i).getPARAMETERID().toString());
                obj.setId(((MainActivity) getActivity()).perametersSub.getCargo().get(i).getPARAMETERID().toString());
                obj.setQuestion(((MainActivity) getActivity()).perametersSub.getCargo().get(i).getPARAMETERNAME().toString());

                allPerameterData.add(obj);
            }
        }
        // Stops the indicator started in fetchId before the list is shown.
        MainActivity.progressCustom.stop();
        setStickyAdapter();
    }

    public void sendData() {
        // Swaps in BlankFragment after 100 ms through the host BaseActivity, posted on the handler
        // made in onViewCreated.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ( (BaseActivity)getActivity()).replaceFragmentwithAnimmationLeft(BlankFragment.class.getName(),QuestionScreen.class.getName(),true,null);
            }
        }, 100);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any exception from dismiss is swallowed so onPause still completes.
        try
        {
            progress.dismiss();
        } catch (Exception e) {
            // progress may never have been created
        }
    }
}
