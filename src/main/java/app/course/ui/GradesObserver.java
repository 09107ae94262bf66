/*
 * Rebuilds the finals screen whenever the observed list of final grades changes. Each delivery
 * saves the scroll state of the three lists, splits the grades by type and gives each group to its
 * adapter. It then computes a weighted point total, maps it to an approximate grade and restores
 * the saved scroll states. All state it reads and writes, including the saved layout states,
 * pointsText, gradeText, the adapters and the binding, lives on the FinalsFragment reached through
 * host. That fragment's view must therefore exist whenever a change is delivered.
 */
package app.course.ui;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.school.model.FinalGrade;
import app.viewmodel.FinalsViewModel;

import com.denizd.qwark.R;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Splits the final grades into basic courses, advanced courses and exams, updates their
 * lists and shows the resulting score and approximate grade.
 */
public final class GradesObserver<T> implements Observer {
    /**
     * The only link to the finals screen; host.fragment is read again at each step instead of
     * being cached.
     */
    public final GradesHost host;

    @Override
    public void onChanged(Object value) {
        // The delivered value is assumed to be a list of FinalGrade; the loops below cast each
        // element.
        List<FinalGrade> finalGrades = (List<FinalGrade>) value;
        FinalsFragment fragment = host.fragment;

        // advancedState is assigned right after this check, so the three lists animate only while
        // no state has been saved yet.
        if (fragment.advancedState == null) {
            fragment.getBinding().basicCoursesRecyclerview.scheduleLayoutAnimation();
            host.fragment.getBinding().advancedCoursesRecyclerview.scheduleLayoutAnimation();
            host.fragment.getBinding().finalExamsRecyclerview.scheduleLayoutAnimation();
        }

        FinalsFragment fragment1 = host.fragment;

        // Save the scroll state of each list before the new grades are submitted
        RecyclerView basicList = fragment1.getBinding().basicCoursesRecyclerview;
        g.n.c.g_2.a(basicList, "binding.basicCoursesRecyclerview");
        RecyclerView.LayoutManager layoutManager = basicList.getLayoutManager();
        // The basic list's state goes into advancedState and the advanced list's into basicState;
        // the restore step at the end reads them the same crosswise way, so each list gets back
        // its own position.
        fragment1.advancedState =  layoutManager != null ? layoutManager.onSaveInstanceState() : null;

        RecyclerView advancedList = fragment1.getBinding().advancedCoursesRecyclerview;
        g.n.c.g_2.a(advancedList, "binding.advancedCoursesRecyclerview");
        RecyclerView.LayoutManager layoutManager1 = advancedList.getLayoutManager();
        fragment1.basicState = layoutManager1 != null ? layoutManager1.onSaveInstanceState() : null;

        RecyclerView examsList = fragment1.getBinding().finalExamsRecyclerview;
        g.n.c.g_2.a(examsList, "binding.finalExamsRecyclerview");
        RecyclerView.LayoutManager layoutManager2 = examsList.getLayoutManager();
        fragment1.examsState =layoutManager2 != null ? layoutManager2.onSaveInstanceState() : null;

        g.n.c.g_2.a(finalGrades, "finalGrades");

        ArrayList basic = new ArrayList<>();
        Iterator iterator = ((Iterable)finalGrades).iterator();

        Object item;
        while(iterator.hasNext()) {
            item = iterator.next();
            // Three separate passes over the same list build the basic, advanced and exam groups
            // by testing each grade's type against "basic", "adv" and "exam".
            if (g.n.c.g_2.a((Object)((FinalGrade)item).type, (Object)"basic")) {
                basic.add(item);
            }
        }

        ArrayList advanced = new ArrayList();
        iterator = ((Iterable)finalGrades).iterator();

        while(iterator.hasNext()) {
            item = iterator.next();
            if (g.n.c.g_2.a((Object)((FinalGrade)item).type, (Object)"adv")) {
                advanced.add(item);
            }
        }

        ArrayList exams = new ArrayList();
        iterator = ((Iterable)finalGrades).iterator();

        while(iterator.hasNext()) {
            item = iterator.next();
            if (g.n.c.g_2.a((Object)((FinalGrade)item).type, (Object)"exam")) {
               exams.add(item);
            }
        }

        // The adapters are updated before any score math, so the lists show the new grades even
        // when the calculation below fails.
        host.fragment.basicAdapter.setFinalGrades(basic);
        host.fragment.advancedAdapter.setFinalGrades(advanced);
        host.fragment.examsAdapter.setFinalGrades(exams);
        int finalScore;
        FinalsViewModel viewModel = FinalsFragment.getViewModel(host.fragment);

        // Now that we updated all the other data, we can do some calculations
        try {
            int basicPoints = 0;
            int advancedPoints = 0;

            FinalGrade basicGrade;
            int points;
            // Basic courses count once each; for example, three basic grades of 8, 10 and 12 give
            // basicPoints 30.
            for(Iterator basicIterator = basic.iterator(); basicIterator.hasNext(); basicPoints += points) {
                basicGrade = (FinalGrade)basicIterator.next();
                points = viewModel.parseScore(basicGrade);
            }

            // Advanced courses 0-2 and 4-6 count double, 3 and 7 count once
            for(int i = 0; i <= 2; ++i) {
                // With eight advanced grades of 10 points each, these two loops add 6 × 20 = 120
                // and indices 3 and 7 add 20, giving advancedPoints 140. Fewer than eight advanced
                // entries makes get throw, which the catch below handles.
                advancedPoints += viewModel.parseScore((FinalGrade)advanced.get(i)) * 2;
            }

            for(int i = 4; i <= 6; ++i) {
                advancedPoints += viewModel.parseScore((FinalGrade)advanced.get(i)) * 2;
            }

            points = viewModel.parseScore((FinalGrade)advanced.get(3));
            advancedPoints += points;
            points = viewModel.parseScore((FinalGrade)advanced.get(7));
            advancedPoints += points;
            finalScore = basicPoints + advancedPoints;
            int examPoints = 0;

            // Exams marked "P5 x 2" count double, all others five times
            FinalGrade finalGrade;
            // For example, an exam worth 12 points noted "P5 x 2" adds 24, while the same exam
            // with any other note adds 60.
            for(Iterator examIterator = exams.iterator(); examIterator.hasNext(); examPoints += g.n.c.g_2.a((Object)finalGrade.note, (Object)"P5 x 2")
                    ? viewModel.parseScore(finalGrade) *2
                    : viewModel.parseScore(finalGrade) *5) {
                finalGrade = (FinalGrade)examIterator.next();
            }

            finalScore += examPoints;
        } catch (Exception e) {
            // Any exception in the block, whether from parsing or from a missing advanced entry,
            // turns into -1, which the branch below treats as no score.
            finalScore = -1;
        }

        FinalsFragment fragment2 = host.fragment;
        // In this branch pointsText and gradeText, shown by onResume, become "---"; showScores is
        // not called.
        if (finalScore == -1) {
            fragment2.pointsText = "---";
            fragment2.gradeText = "---";
            TextView pointsView = fragment2.getBinding().pointsTextview;
            g.n.c.g_2.a(pointsView, "binding.pointsTextview");
            pointsView.setText("---");
            TextView gradeView = host.fragment.getBinding().gradeTextview;
            g.n.c.g_2.a(gradeView, "binding.gradeTextview");
            gradeView.setText("---");
        } else {
            FinalsFragment fragment3 = host.fragment;
            fragment3.pointsText = String.valueOf(finalScore);
            FinalsFragment fragment4 = host.fragment;
            double grade;

            // The top band, 823 to 900, gives 1.0, and each lower band spans 18 points and adds
            // 0.1. For example, 700 falls in 697 to 714 and gives 1.7. A score that matches no
            // band gets 4.0.
            if (823 <= finalScore && 900 >= finalScore) {
                grade = 1.0;
            } else if (805 <= finalScore && 822 >= finalScore) {
                grade = 1.1;
            } else if (787 <= finalScore && 804 >= finalScore) {
                grade = 1.2;
            } else if (769 <= finalScore && 786 >= finalScore) {
                grade = 1.3;
            } else if (751 <= finalScore && 768 >= finalScore) {
                grade = 1.4;
            } else if (733 <= finalScore && 750 >= finalScore) {
                grade = 1.5;
            } else if (715 <= finalScore && 732 >= finalScore) {
                grade = 1.6;
            } else if (697 <= finalScore && 714 >= finalScore) {
                grade = 1.7;
            } else if (679 <= finalScore && 696 >= finalScore) {
                grade = 1.8;
            } else if (661 <= finalScore && 678 >= finalScore) {
                grade = 1.9;
            } else if (643 <= finalScore && 660 >= finalScore) {
                grade = 2.0;
            } else if (625 <= finalScore  && 642 >= finalScore) {
                grade = 2.1;
            } else if (607 <= finalScore && 624 >= finalScore) {
                grade = 2.2;
            } else if (589 <= finalScore && 606 >= finalScore) {
                grade = 2.3;
            } else if (571 <= finalScore && 588 >= finalScore) {
                grade = 2.4;
            } else if (553 <= finalScore && 570 >= finalScore) {
                grade = 2.5;
            } else if (535 <= finalScore && 552 >= finalScore) {
                grade = 2.6;
            } else if (517 <= finalScore && 534 >= finalScore) {
                grade = 2.7;
            } else if (499 <= finalScore && 516 >= finalScore) {
                grade = 2.8;
            } else if (481 <= finalScore && 498 >= finalScore) {
                grade = 2.9;
            } else if (463 <= finalScore && 480 >= finalScore) {
                grade = 3.0;
            } else if (445 <= finalScore && 462 >= finalScore) {
                grade = 3.1;
            } else if (427 <= finalScore && 444 >= finalScore) {
                grade = 3.2;
            } else if (409 <= finalScore && 426 >= finalScore) {
                grade = 3.3;
            } else if (391 <= finalScore && 408 >= finalScore) {
                grade = 3.4;
            } else if (373 <= finalScore && 390 >= finalScore) {
                grade = 3.5;
            } else if (355 <= finalScore && 372 >= finalScore) {
                grade = 3.6;
            } else if (337 <= finalScore && 354 >= finalScore) {
                grade = 3.7;
            } else if (319 <= finalScore && 336 >= finalScore) {
                grade = 3.8;
            } else if (301 <= finalScore && 318 >= finalScore) {
                grade = 3.9;
            } else {
                grade = 4.0;
            }

            // The grade is formatted with String.valueOf, for example "1.7", into the
            // approximate_placeholder text. Both pointsText and gradeText are set before
            // showScores runs.
            String gradeText = fragment4.getString(R.string.approximate_placeholder, new Object[]{String.valueOf(grade)});
            g.n.c.g_2.a(gradeText, "getString(R.string.appro\u2026e(finalScore).toString())");
            fragment4.gradeText = gradeText;
            host.fragment.showScores();
        }

        FinalsFragment fragment5 = host.fragment;
        // The states saved before the adapters changed are put back here, so new data does not
        // move the lists away from where the user left them.
        RecyclerView basicRecycler = fragment5.getBinding().basicCoursesRecyclerview;
        g.n.c.g_2.a(basicRecycler, "binding.basicCoursesRecyclerview");
        RecyclerView.LayoutManager layoutManager3 = basicRecycler.getLayoutManager();
        if (layoutManager3 != null) {
            layoutManager3.onRestoreInstanceState(fragment5.advancedState);
        }

        RecyclerView advancedRecycler = fragment5.getBinding().advancedCoursesRecyclerview;
        g.n.c.g_2.a(advancedRecycler, "binding.advancedCoursesRecyclerview");
        RecyclerView.LayoutManager layoutManager4 = advancedRecycler.getLayoutManager();
        if (layoutManager4 != null) {
            layoutManager4.onRestoreInstanceState(fragment5.basicState);
        }

        RecyclerView examsRecycler = fragment5.getBinding().finalExamsRecyclerview;
        g.n.c.g_2.a(examsRecycler, "binding.finalExamsRecyclerview");
        RecyclerView.LayoutManager layoutManager5 = examsRecycler.getLayoutManager();
        if (layoutManager5 != null) {
            layoutManager5.onRestoreInstanceState(fragment5.examsState);
        }
    }

    /**
     * Holds the given host; all work happens in onChanged.
     */
    public GradesObserver(GradesHost host) {
        super();
        this.host = host;
    }
}
