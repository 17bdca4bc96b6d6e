/*
 * Turns an integer exam-type code into a default screen title and into the activity that runs that
 * kind of practice. The constructor fills the title only when the caller passes an empty string.
 * open() then picks a target class by code, puts extras on one Intent and starts it from the
 * stored activity. Most branches require App.selectedCourse to be set and pass its id as courseId.
 * So if no course is selected, or the code has no case, open() starts nothing.
 */
package com.prisavan.utils;

import android.content.Intent;

import com.prisavan.App;
import com.prisavan.activities.BaseActivity;
import com.prisavan.activities.ClosedPassVolumeActivity;
import com.prisavan.activities.DailyPracticeActivity;
import com.prisavan.activities.ExaminationPointExercisesActivity;
import com.prisavan.activities.HighFrequencyQuestionBankActivity;
import com.prisavan.activities.MainActivity;
import com.prisavan.activities.PreexamQuestionsActivity;
import com.prisavan.activities.TopicOfThePastYearsActivity;
import com.prisavan.activities.WrongTopicsAndCollectionActivity;

/**
 * 1、根据考试模式启动考试；
 * 2、根据考试模式来设置考试标题
 */
public class ExamTypeNavigator {

    /**
     * Serves as the Context for Intent.setClass and as the component that starts the target; it is
     * also handed to ExamLauncher for code 30.
     */
    private BaseActivity activity;

    private int examType;

    private String typeTitle;

    public ExamTypeNavigator(int examType, String typeTitle, BaseActivity activity) {
        this.examType = examType;
        this.typeTitle = typeTitle;
        this.activity = activity;
        // Comparing from the literal side means a null title does not throw; it simply stays null,
        // because only the exact empty string triggers a lookup.
        if ("".equals(typeTitle)) {
            resolveTitle();
        }
    }

    /**
     * Codes with no case here, such as 6, 20, 21, 156, 293 and 294, keep the empty title; open()
     * forwards it unchanged for those codes that send a typeTitle extra.
     */
    private void resolveTitle() {
        switch (this.examType) {
            case 17://考点练习
                typeTitle = "考点练习";
                break;
            case 12://收藏练习
                typeTitle = "收藏练习";
                break;
            case 7://错题回顾
                typeTitle = "错题回顾";
                break;
            case 5://模拟考试
                typeTitle = "模拟测试";
                break;
            case 133:
                typeTitle = "每日一练";
                break;
            case 30:
                typeTitle = "针对性练习";
                break;
            case 11:
                typeTitle = "历年真题";
                break;
            case 31:
                typeTitle = "智能刷题";
                break;
        }
    }

    public void open() {
        Intent intent = new Intent();
        // Null here means nothing will be started; it stays null for unmatched codes, for
        // course-bound codes when no course is selected, and for code 30.
        Class<?> TargetClass = null;
        switch (examType) {
            // Code 7 sends no extras at all, not even courseId; code 12 reaches the same activity
            // and differs only by putting isWrong=false.
            case 7:
                TargetClass = WrongTopicsAndCollectionActivity.class;
                break;
            case 12:
                intent.putExtra("isWrong", false);
                TargetClass = WrongTopicsAndCollectionActivity.class;
                break;
            case 17:
            case 31:
                // Every course-bound branch fills the same three extras, courseId, type and
                // typeTitle. Passing examType lets one activity serve two codes: 17 and 31 both
                // open ExaminationPointExercisesActivity and are told apart by type.
                if (App.selectedCourse != null) {
                    TargetClass = ExaminationPointExercisesActivity.class;
                    intent.putExtra("courseId", App.selectedCourse.getId());
                    intent.putExtra("type", examType);
                    intent.putExtra("typeTitle", typeTitle);
                }
                break;
            case 11://历年真题
            case 5://模拟考试
                if (App.selectedCourse != null) {
                    TargetClass = TopicOfThePastYearsActivity.class;
                    intent.putExtra("courseId", App.selectedCourse.getId());
                    intent.putExtra("type", examType);
                    intent.putExtra("typeTitle", typeTitle);
                }
                break;
            case 6:
            case 293:
                if (App.selectedCourse != null) {
                    TargetClass = PreexamQuestionsActivity.class;
                    intent.putExtra("courseId", App.selectedCourse.getId());
                    intent.putExtra("type", examType);
                    intent.putExtra("typeTitle", typeTitle);
                }
                break;
            case 20:
            case 21:
                if (App.selectedCourse != null) {
                    TargetClass = HighFrequencyQuestionBankActivity.class;
                    intent.putExtra("courseId", App.selectedCourse.getId());
                    intent.putExtra("type", examType);
                    intent.putExtra("typeTitle", typeTitle);
                }
                break;
            // Type 30 starts through ExamLauncher instead of the Intent, so
            // TargetClass stays null and the block below is skipped.
            case 30:
                if (App.selectedCourse != null) {
                    new ExamLauncher(activity, examType, typeTitle,
                            App.selectedCourse.getId()).launch("-5");
                }
                break;
            case 133: //每日一练
                if (App.selectedCourse != null) {
                    TargetClass = DailyPracticeActivity.class;
                    intent.putExtra("courseId", App.selectedCourse.getId());
                    intent.putExtra("type", examType);
                    intent.putExtra("typeTitle", typeTitle);
                }
                break;
            case 156: //密卷押密
                if (App.selectedCourse != null) {
                    TargetClass = ClosedPassVolumeActivity.class;
                    intent.putExtra("courseId", App.selectedCourse.getId());
                    intent.putExtra("type", examType);
                    intent.putExtra("typeTitle", typeTitle);
                }
                break;
            case 294:
                // Opens MainActivity with only showtag=1 and no course extras, yet still does
                // nothing unless a course is selected.
                if (App.selectedCourse != null) {
                    TargetClass = MainActivity.class;
                    intent.putExtra("showtag", 1);

                }
                break;
            default:
                break;
        }
        if (TargetClass != null) {
            intent.setClass(activity, TargetClass);
            activity.startActivity(intent);
        }
    }

}
