/*
 * Gates entry to the intro screen behind an age check stored in the private "WORD_SEARCH_GAME"
 * preferences. onCreate reads two verification flags. If either is set, it hides the button and
 * forwards straight to ActividadIntro; otherwise the button opens a date picker. The picked birth
 * date goes through computeAge, and the resulting under-16 or 16-and-over group is written as
 * flags before openIntro runs, so later launches skip the picker.
 */
package com.evvivik.game.android;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.evvivik.game.android.actividades.ActividadIntro;

import java.util.Calendar;
import java.util.Date;

public class NeutralAgeActivity extends AppCompatActivity {

    Button fab;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.neutral_age);
        prefs = getSharedPreferences("WORD_SEARCH_GAME", Context.MODE_PRIVATE);
        fab = findViewById(R.id.fab);

        boolean ageVerified = prefs.getBoolean("verified_age_13", false);
        if (ageVerified){
            fab.setVisibility(View.GONE);
            openIntro();
        }
        else if (prefs.getBoolean("verified_age_16", false)) {
            fab.setVisibility(View.GONE);
            openIntro();
        } else {
            fab.setVisibility(View.VISIBLE);
            fab.setOnClickListener(this::showDatePicker);
        }
    }


    private void showDatePicker(View v) {
        Calendar today = Calendar.getInstance();
        // Initialize to current date
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH);
        int day = today.get(Calendar.DAY_OF_MONTH);

        // Initialize the dialog with the date listener
        DatePickerDialog dialog =
                new DatePickerDialog(v.getContext(), dateListener, year, month, day);
        // Caps the picker at the current moment so a birth date in the future cannot be chosen.
        dialog.getDatePicker().setMaxDate(new Date().getTime());
        if (!isFinishing()) {
            dialog.show();
        }
    }


    /**
     * {@link DatePickerDialog.OnDateSetListener} that stores the age group derived from
     * the picked date of birth and then opens the intro screen.
     */
    private final DatePickerDialog.OnDateSetListener dateListener =
            (datePicker, year, month, day) -> {

                // Calendar month starts from 0.
                Calendar calendar = Calendar.getInstance();
                // The calendar starts at the current time and only year, month and day are
                // replaced, so the time of day has no effect on the whole-year age computed below.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);

                // Ages up to 15 form the younger group; since the age is an integer, the next
                // branch covers every other result.
                if (computeAge(calendar.getTimeInMillis()) <= 15) {

                    editor = prefs.edit();
                    editor.putBoolean("AGE_13", true);
                    editor.putBoolean("AGE_16", false);
                    editor.putBoolean("verified_age_13", true);
                    editor.putBoolean("verified_age_16", false);
                    editor.apply();
                    openIntro();

                } else if (computeAge(calendar.getTimeInMillis()) >= 16) {

                    editor = prefs.edit();
                    editor.putBoolean("AGE_16", true);
                    editor.putBoolean("AGE_13", false);
                    editor.putBoolean("verified_age_13", true);
                    editor.putBoolean("verified_age_16", true);
                    editor.putBoolean("verified_age_13", false);
                    editor.apply();
                    openIntro();
                }

            };


    /**
     * Computes the age in years given the date of birth in milliseconds.
     */

    int computeAge(long dob) {
        // Compares calendar fields rather than millisecond spans. For example, someone born in
        // month 5 (zero-based), day 20, gives 16 - 1 = 15 when today is 16 years later in month 3,
        // because the birth month has not been reached. On the birthday itself the day test is
        // false and the age stays 16.
        Calendar today, dateOfBirth;
        dateOfBirth = Calendar.getInstance();
        dateOfBirth.setTimeInMillis(dob);
        today = Calendar.getInstance();

        // Get age based on year
        int age = today.get(Calendar.YEAR) - dateOfBirth.get(Calendar.YEAR);

        // If birthday hasn't happened yet this year, subtract one from age
        if (today.get(Calendar.MONTH) < dateOfBirth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == dateOfBirth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < dateOfBirth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        return age;
    }

    void openIntro(){
        Intent intent = new Intent(this, ActividadIntro.class);
        // CLEAR_TOP together with NEW_TASK, plus finish() below, remove this screen from the back
        // stack, so Back from the intro does not return to the age check.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

}
