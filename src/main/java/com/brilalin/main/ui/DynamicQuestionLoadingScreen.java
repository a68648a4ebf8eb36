/*
 * Builds a question form at runtime from questions read through LoadDataDao, choosing the query
 * from the intent extras, and appends one input view per question to mainLayout. Sub-questions
 * start hidden and are shown or hidden as spinner selections change. Radio, spinner and image
 * questions can open CameraActivity, and onActivityResult then shows the saved photo in that
 * question's view. Back press is the only exit path: it validates the fields, saves them, marks
 * hot-zone or secondary visits, and finishes only once any required planogram has been opened.
 */
package com.brilalin.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brilalin.main.bo.AttemptedQuestion;
import com.brilalin.main.bo.question.Option;
import com.brilalin.main.bo.question.Question;
import com.brilalin.main.db.LoadDataDao;
import com.brilalin.main.db.MerchandiserDataDao;
import com.brilalin.main.preferences.UserPreferences;
import com.brilalin.main.utils.DynamicLoader;
import com.brilalin.main.utils.MultiSelectSpinner;
import com.brilalin.main.utils.Resources;
import com.brilalin.main.utils.UploadAbleDataConteiner;
import com.brilalin.main.utils.Utils;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.MaskTransformation;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class DynamicQuestionLoadingScreen extends AppCompatActivity {
    /**
     * Used both as the image-type extra sent to CameraActivity and as the request code, so
     * onActivityResult can match the returned result to it.
     */
    private static final int QUESTION_IMAGE_REQUEST_CODE = 30;
    /**
     * Holds the latest result of DynamicLoader.dataChecks; true blocks saving.
     */
    private boolean isEmptyTextField = false;

    private LinearLayout mainLayout;
    /**
     * 1 loads the questions of the selected category; any other value loads by questionCategoryId.
     * It is -1 when the extras could not be read.
     */
    private int requestType;
    /**
     * A questionHotspotRequest above zero switches loading to the query that excludes hotspot
     * questions.
     */
    private int questionCategoryId,questionHotspotRequest;
    private int planogramQuestionCategoryId;
    private String hasPlanogram;
    private String questionRequestType;
    private String questionTitle;
    private int categoryId;

    /**
     * Written by onTakePicture and read by loadFile and onActivityResult, so they link a camera
     * launch to its returned result.
     */
    private int selectedQuestionId,selectedOptionId;
    private TextView title;
    private Button planoGramButton;
    /**
     * Set when the planogram screen is opened and checked before the activity may finish.
     */
    boolean isPlanogramVisited = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_question_loading_screen);
        mainLayout = findViewById(R.id.main_layout);
        // Read from the shared data container rather than the intent; onTakePicture and
        // updateMerchandiserQuestionDetails use the selected category from it.
        categoryId = Utils.parseInteger(UploadAbleDataConteiner.getDataContainer().getSelectedCategory().getCategoryId());
        planoGramButton = findViewById(R.id.planogram_button);
        title = findViewById(R.id.question_title);
        // If the extras bundle is missing, getExtras() returns null and the first read throws, so
        // requestType and questionCategoryId fall back to -1 while the string fields stay null.
        // With requestType -1, loading goes through the category query.
        try{
            requestType = getIntent().getExtras().getInt(getString(R.string.request_type));
            questionCategoryId = getIntent().getExtras().getInt(getString(R.string.question_category_id));
            questionHotspotRequest = getIntent().getExtras().getInt(getString(R.string.question_hotspot_category));
            hasPlanogram = getIntent().getExtras().getString(getString(R.string.has_plangram));
            planogramQuestionCategoryId = getIntent().getExtras().getInt(getString(R.string.plano_category_id));
            questionRequestType = getIntent().getExtras().getString("question_request_type");
            questionTitle = getIntent().getExtras().getString("question_title");
        }
        catch (Exception e){
            requestType = -1;
            questionCategoryId = -1;
        }
        title.setText(questionTitle);
        // The button shows only for "Y", in any case; a null or other value hides it.
        if (hasPlanogram != null && hasPlanogram.equalsIgnoreCase("Y")) {
            planoGramButton.setVisibility(View.VISIBLE);
        }
        else {
            planoGramButton.setVisibility(View.GONE);
        }
        loadDataFromQuestion();
    }

    /**
     * Picks one of three queries, then turns each question into a view by its type. Types outside
     * the handled set add nothing.
     */
    private void loadDataFromQuestion() {
        ArrayList<Question> questionsList = null;
        if (requestType == 1)
            questionsList = LoadDataDao.getQuestionList(Utils.parseInteger(UploadAbleDataConteiner.getDataContainer().getSelectedCategory().getCategoryId()));
        else
        {
            if(questionHotspotRequest>0)
                questionsList = LoadDataDao.getQuestionListByCategoryExcludingHotspot(1,questionCategoryId);
            else
                questionsList = LoadDataDao.getQuestionListByCategory(questionCategoryId);

        }
        // Views are appended in list order, so the form follows the order the query returns.
        for (int i = 0; i < questionsList.size(); i++) {
            if (questionsList.get(i).getQuestionType().equalsIgnoreCase("text_field"))
            {
                TextInputLayout textInputLayout = DynamicLoader.getLoader().
                        myEditTextLay(questionsList.get(i).getId(), questionsList.get(i).getTitle(),
                                questionsList.get(i).getLength(), questionsList.get(i).getDataType(), this,
                                questionsList.get(i).getIsRequired());
                mainLayout.addView(textInputLayout);
                // String.matches takes a regex that must match the whole string, so only an exact,
                // case-sensitive "child" hides the field. Hidden fields stay in the layout until a
                // spinner's conditional id reveals them.
                if (questionsList.get(i).getIsSubQuestion().matches("child")) {
                    textInputLayout.setVisibility(View.GONE);
                } else {
                    textInputLayout.setVisibility(View.VISIBLE);
                }
            }
            else if(questionsList.get(i).getQuestionType().equalsIgnoreCase("phone_field"))
            {
                TextInputLayout phoneTextInputLayout = DynamicLoader.getLoader().phoneTextFieldLayout(questionsList.get(i).getId(), questionsList.get(i).getTitle(),
                        questionsList.get(i).getLength(),questionsList.get(i).getDataType(),this,questionsList.get(i).getIsRequired());
                mainLayout.addView(phoneTextInputLayout);
                if (questionsList.get(i).getIsSubQuestion().matches("child")) {
                    phoneTextInputLayout.setVisibility(View.GONE);
                } else {
                    phoneTextInputLayout.setVisibility(View.VISIBLE);
                }
            }
            else if (questionsList.get(i).getQuestionType().equalsIgnoreCase("cnic_field")) {
                TextInputLayout cnicInputLayout = DynamicLoader.getLoader().idCardTextFieldLayout(questionsList.get(i).getId(), questionsList.get(i).getTitle(), questionsList.get(i).getLength(),
                        questionsList.get(i).getDataType(), this, questionsList.get(i).getIsRequired());
                mainLayout.addView(cnicInputLayout);
                if (questionsList.get(i).getIsSubQuestion().matches("child")) {
                    cnicInputLayout.setVisibility(View.GONE);
                } else {
                    cnicInputLayout.setVisibility(View.VISIBLE);
                }
            }
            else if (questionsList.get(i).getQuestionType().equalsIgnoreCase("radio_group")) {
                ArrayList<Option> options = LoadDataDao.getOptionList(questionsList.get(i).getId());
                // Options are read per question, and DynamicLoader wraps the title and radio
                // buttons in one LinearLayout.
                LinearLayout radioGroup = DynamicLoader.getLoader().getRadioGroupView(this, questionsList.get(i).getId(),
                        questionsList.get(i).getTitle(), options, questionsList.get(i).getIsRequired());


                // The tag joins title and required flag, for example "Shelf clean_Y" for a
                // required question titled "Shelf clean".
                radioGroup.setTag(questionsList.get(i).getTitle() + "_" + questionsList.get(i).getIsRequired());

                mainLayout.addView(radioGroup);

                // The RadioGroup is expected at child index 1, after the title. If the layout
                // differs, no listener is attached and choices on this question never open the
                // camera.
                if ((radioGroup.getChildAt(1)) != null && radioGroup.getChildAt(1) instanceof RadioGroup)
                {
                    ((RadioGroup)radioGroup.getChildAt(1)).setOnCheckedChangeListener(new RadioClick(questionsList.get(i).getId()));
                }


                if (questionsList.get(i).getIsSubQuestion().matches("child")) {
                    radioGroup.setVisibility(View.GONE);
                } else {
                    radioGroup.setVisibility(View.VISIBLE);
                }
            }
            else if (questionsList.get(i).getQuestionType().equalsIgnoreCase("image")) {
                // load take picture layout
                LinearLayout pictureTakerLayout = DynamicLoader.getLoader().getImageView(this, questionsList.get(i).getId(),
                        questionCategoryId, questionsList.get(i).getTitle(),questionsList.get(i).getIsRequired());
                // Image questions are not tied to an option, so -1 is passed, and they are never
                // hidden as sub-questions.
                pictureTakerLayout.setOnClickListener(new ImageClick(questionsList.get(i).getId(),-1));
                mainLayout.addView(pictureTakerLayout);
            }
            else if (questionsList.get(i).getQuestionType().equalsIgnoreCase("single_selection")) {
                ArrayList<Option> options = LoadDataDao.getOptionList(questionsList.get(i).getId());
                Spinner s = DynamicLoader.getLoader().singleSelectSpinner(questionsList.get(i).getId(), options, questionsList.get(i).getTitle(),
                        this,questionsList.get(i).getIsRequired());
                mainLayout.addView(s);

                // Each spinner gets its own listener instance, so its first-callback flag and
                // revealed-field record are kept apart from other spinners.
                s.setOnItemSelectedListener(new CustomItemClick(questionsList.get(i).getId()));

                if (questionsList.get(i).getIsSubQuestion().matches("child")) {
                    s.setVisibility(View.GONE);
                } else {
                    s.setVisibility(View.VISIBLE);
                }
            }
            else if (questionsList.get(i).getQuestionType().equalsIgnoreCase("multi_selection")) {
                ArrayList<Option> options = LoadDataDao.getOptionList(questionsList.get(i).getId());

                // The multi-select spinner gets only the option strings and no selection listener,
                // so its choices neither reveal conditional fields nor open the camera.
                MultiSelectSpinner s = DynamicLoader.getLoader().multiSelectSpinner(questionsList.get(i).getId(), Utils.getStringFieldsList(options), questionsList.get(i).getTitle(),
                        this,questionsList.get(i).getIsRequired());
                mainLayout.addView(s);
                if (questionsList.get(i).getIsSubQuestion().matches("child")) {
                    s.setVisibility(View.GONE);
                } else {
                    s.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Opens the camera when a checked radio option is flagged for a picture. Radio choices do not
     * change which fields are visible.
     */
    class RadioClick implements RadioGroup.OnCheckedChangeListener {
        private int questionId;
        RadioClick(int questionId)
        {
            this.questionId = questionId;
        }
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // Options are read again from the database on each change rather than kept from view
            // creation.
            ArrayList<Option> options = LoadDataDao.getOptionList(this.questionId);
            // Each radio button carries its option's id, so only the checked option, when its
            // take-picture flag is "Y", starts the camera.
            switch (radioGroup.getCheckedRadioButtonId()) {
                default: {
                    for (Option opt: options) {
                        if (opt.getId() == i && opt.getTakePicture().equalsIgnoreCase("Y")) {
                            onTakePicture(questionId, opt.getId());
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Opens the camera for a question whose option id was fixed when the view was built.
     */
    class ImageClick implements View.OnClickListener {
        private int questionId,optionId;

        ImageClick(int questionId,int optionId) {
            this.questionId = questionId;
            this.optionId = optionId;
        }

        @Override
        public void onClick(View view) {
            onTakePicture(questionId,optionId);
        }
    }


    /**
     * Keeps the conditional field this spinner last revealed, so a new selection can hide it
     * before showing another. Each entry holds this spinner's questionId, and any existing entry
     * is removed before a new one is added, so the list never has more than one entry.
     */
    class CustomItemClick implements AdapterView.OnItemSelectedListener {
        private int questionId;
        /**
         * Spinners fire onItemSelected once after setup. Skipping that first call stops the
         * default selection from revealing fields or opening the camera.
         */
        private boolean isLoaded = false;
        private ArrayList<AttemptedQuestion> attemptedQuestions = new ArrayList<>();

        CustomItemClick(int questionId) {
            this.questionId = questionId;
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
            ArrayList<Option> options = LoadDataDao.getOptionList(questionId);
            // The first callback comes from the initial spinner setup, not from the user
            if (isLoaded) {
                // Example: option A points to field 12 and option B to field 15. Picking A shows
                // 12 and records (question, 12). Picking B hides 12, shows 15 and records
                // (question, 15).
                if (options.get(position).getConditionalFieldId()>0) {
                    if (attemptedQuestions!=null && attemptedQuestions.size()>0){
                        for (int i=0;i<attemptedQuestions.size();i++) {
                            if (attemptedQuestions!=null && attemptedQuestions.size()>0){
                                if (attemptedQuestions.get(i).getQuestionId() == questionId){
                                    if (attemptedQuestions.get(i).getConditionalQuestionId() != options.get(position).getConditionalFieldId()){
                                        DynamicLoader.getLoader().hideDisplayFiled(mainLayout,attemptedQuestions.get(i).getConditionalQuestionId());
                                    }
                                }
                            }
                        }
                    }
                    DynamicLoader.getLoader().displayHideFiled(mainLayout, options.get(position).getConditionalFieldId());
                    AttemptedQuestion attemptedQuestion = new AttemptedQuestion();
                    attemptedQuestion.setQuestionId(questionId);
                    attemptedQuestion.setConditionalQuestionId(options.get(position).getConditionalFieldId());
                    if (attemptedQuestions!=null && attemptedQuestions.size()>0) {
                        for (int j=0;j<attemptedQuestions.size();j++){
                            if (attemptedQuestions.get(j).getQuestionId() == questionId){
                                attemptedQuestions.remove(j);
                            }
                        }
                    }
                    // Recorded only when the option has a conditional field, so the entry always
                    // names a field that was last shown.
                    attemptedQuestions.add(attemptedQuestion);
                }
                else {
                    // An option with no conditional field hides the recorded field but leaves the
                    // record in place, so choosing such options again hides the same field again.
                    if (attemptedQuestions!=null && attemptedQuestions.size()>0) {
                        for (int j=0;j<attemptedQuestions.size();j++) {
                            if (attemptedQuestions!=null && attemptedQuestions.size()>0) {
                                if (attemptedQuestions.get(j).getQuestionId() == questionId) {
                                    if (attemptedQuestions.get(j).getConditionalQuestionId() != options.get(position).getConditionalFieldId()) {
                                        DynamicLoader.getLoader().hideDisplayFiled(mainLayout, attemptedQuestions.get(j).getConditionalQuestionId());
                                    }
                                }
                            }
                        }
                    }
                }


                // Checked after the visibility changes and apart from them, so one selection can
                // both reveal a field and open the camera.
                if (options.get(position).getTakePicture().equalsIgnoreCase("Y")){
                    onTakePicture(questionId,options.get(position).getId());
                }
            }
            // Set after every call, so only the first call is skipped.
            isLoaded = true;
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

    /**
     * The image id joins question and option, for example question 7 and option 3 give "7_3". Only
     * one of the category extras is real, and the other is -1, depending on requestType.
     */
    public void onTakePicture(int questionId,int optionId) {
        selectedQuestionId = questionId;
        selectedOptionId = optionId;
        Intent i = new Intent(this,CameraActivity.class);
        i.putExtra(getString(R.string.image_type), QUESTION_IMAGE_REQUEST_CODE);
        i.putExtra(getString(R.string.image_id), questionId+ "_"+optionId );
        if (requestType == 1) {
            i.putExtra("category_id", categoryId);
            i.putExtra("question_category_id", -1);
        } else {
            i.putExtra("category_id", -1);
            i.putExtra("question_category_id", questionCategoryId);
        }
        // The result is handled in onActivityResult, which needs selectedQuestionId and
        // selectedOptionId still holding this launch's values.
        startActivityForResult(i, QUESTION_IMAGE_REQUEST_CODE);
    }

    /**
     * The file name is built from shop, root, category, question category, question and option.
     * Its category and question-category parts use the same -1 split as the extras in
     * onTakePicture. Example with requestType 1, category 4, question 7 and option -1:
     * "questionImage_<shop>_<root>_4_-1_7_-1".
     */
    public File loadFile() {
        File file;
        if (requestType == 1) {
            file = Utils.loadImageFileObject(this,"questionImage_" + UploadAbleDataConteiner.getDataContainer().getSelectedShopId() +
                    "_" + UploadAbleDataConteiner.getDataContainer().getSelectedRootId() + "_" +  UploadAbleDataConteiner.getDataContainer().getSelectedCategory().getCategoryId()
            + "_-1_" + selectedQuestionId + "_" + selectedOptionId);
        }
        else {
            file = Utils.loadImageFileObject(this,"questionImage_" + UploadAbleDataConteiner.getDataContainer().getSelectedShopId() +
                    "_" + UploadAbleDataConteiner.getDataContainer().getSelectedRootId() + "_-1" + "_" + questionCategoryId
                    + "_" + selectedQuestionId + "_" + selectedOptionId);
        }
        return file;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, a missing file or any other request code shows the take-picture
        // alert for the same question and option.
        if (resultCode == RESULT_OK && requestCode == QUESTION_IMAGE_REQUEST_CODE) {
            if (loadFile() != null && loadFile().exists()) {
                // The view with the question's id must be a LinearLayout whose child at index 1 is
                // the ImageView. Otherwise nothing is shown, and no alert appears either.
                if (loadFile().exists() && mainLayout.findViewById(selectedQuestionId) instanceof LinearLayout) {
                    LinearLayout ll = mainLayout.findViewById(selectedQuestionId);
                    ImageView imageView = (ImageView) ll.getChildAt(1);
                    MaskTransformation transformation = new MaskTransformation(this, R.drawable.image_rectangle);

                    // Memory and network caching are skipped so that a retaken photo saved under
                    // the same file name is loaded fresh instead of showing the old cached bitmap.
                    Picasso.with(this).load(loadFile()).memoryPolicy(MemoryPolicy.NO_CACHE ).networkPolicy(NetworkPolicy.NO_CACHE )
                            .error(R.drawable.image_rectangle).transform(transformation).transform(new RoundedCornersTransformation(8, 0)).into(imageView);
                }
            } else {
                Resources.getResources().showTakePictureAlert(this, getString(R.string.alert_title)
                        , getString(R.string.take_picture_first), selectedQuestionId, selectedOptionId);
            }
        } else {
            Resources.getResources().showTakePictureAlert(this, getString(R.string.alert_title)
                    , getString(R.string.take_picture_first), selectedQuestionId, selectedOptionId);
        }
    }

    /**
     * DynamicLoader reads every field in mainLayout and stores the answers under requestType and
     * questionCategoryId.
     */
    public void saveData() {
        DynamicLoader.getLoader().getDataFromFields(mainLayout, this, requestType, questionCategoryId);
    }

    /**
     * A true dataChecks result keeps the user on the form with an alert. Otherwise the answers are
     * saved, and the activity then finishes, unless a planogram is required and has not been
     * opened.
     */
    private void checkAndSaveData() {
        isEmptyTextField = DynamicLoader.getLoader().dataChecks(mainLayout);
        if (isEmptyTextField) {
            Resources.getResources().showAlert(this, getString(R.string.alert_title), getString(R.string.enter_all_values));
        } else {
            saveData();
            if (questionRequestType != null && questionRequestType.equals("question_request_hotzone")) {
                // The visit row is inserted only when absent, so repeated saves for the same shop
                // and root do not add duplicates.
                if (!MerchandiserDataDao.isShopAssetVisited("-25", UploadAbleDataConteiner.getDataContainer().getSelectedShopId(), UploadAbleDataConteiner.getDataContainer().getSelectedRootId())) {
                    MerchandiserDataDao.insertVisitedAssetTypeItems("-25", UploadAbleDataConteiner.getDataContainer().getSelectedShopId(), UploadAbleDataConteiner.getDataContainer().getSelectedRootId());
                }
            } else if (questionRequestType != null && questionRequestType.equals("question_request_secandary")) {
                if (!MerchandiserDataDao.isShopAssetVisited("-26", UploadAbleDataConteiner.getDataContainer().getSelectedShopId(), UploadAbleDataConteiner.getDataContainer().getSelectedRootId())) {
                    MerchandiserDataDao.insertVisitedAssetTypeItems("-26", UploadAbleDataConteiner.getDataContainer().getSelectedShopId(), UploadAbleDataConteiner.getDataContainer().getSelectedRootId());
                }
            }
            // Saving has already happened at this point, so an unvisited planogram only blocks
            // leaving, not storing the answers.
            if (hasPlanogram != null && hasPlanogram.equalsIgnoreCase("Y")) {
                if (isPlanogramVisited) {
                    finish();
                }
                else {
                    Resources.getResources().showAlert(this, "Alert", getResources().getString(R.string.visit_planogram));
                }
            } else {
                finish();
            }
        }
    }

    /**
     * Updates the question detail for the current survey id from UserPreferences and the selected
     * category.
     */
    public void updateMerchandiserQuestionDetails(int questionDetailId) {
        MerchandiserDataDao.updateMerchandiserQuestionDetail(UserPreferences.getPreferences().getSurveyId(this),
                Utils.parseInteger(UploadAbleDataConteiner.getDataContainer().getSelectedCategory().getCategoryId()), questionDetailId);
    }

    public void onPlanogramClick(View view) {
        // Set before the screen starts, so opening the planogram counts as visited whatever
        // happens on that screen.
        isPlanogramVisited = true;
        Intent i = new Intent(this, PlanogramScreen.class);
        i.putExtra("screenType", 4);
        i.putExtra(getString(R.string.question_category_id),planogramQuestionCategoryId);
        startActivity(i);
    }

    /**
     * super.onBackPressed is not called, so the activity closes only through the finish calls in
     * checkAndSaveData.
     */
    @Override
    public void onBackPressed() {
        checkAndSaveData();
    }
}
