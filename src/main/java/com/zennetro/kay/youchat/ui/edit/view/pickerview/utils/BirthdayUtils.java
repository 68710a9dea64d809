package com.zennetro.kay.youchat.ui.edit.view.pickerview.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Age, star sign and display text for a birthday.
 */
public class BirthdayUtils {

    private static final String[] CONSTELLATIONS = {
            "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius", "Capricorn"
    };
    /**
     * First day of the sign that follows in CONSTELLATIONS, by month: in January the days from 20
     * on are Aquarius, in February the days from 19 on are Pisces, and so on.
     */
    private static final int[] SIGN_START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /**
     * Full years from birthday to today; 0 for a birthday in the current year. A birthday later
     * than now throws IllegalArgumentException.
     */
    public static int getAge(Date birthday) {
        Calendar now = Calendar.getInstance();
        if (now.getTime().before(birthday)) {
            throw new IllegalArgumentException("birthday is after now");
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);
        if (nowMonth < birthMonth
                || (nowMonth == birthMonth && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * Star sign of the birthday's month and day, e.g. 1 January gives "Capricorn" and 1 February
     * "Aquarius". Empty for a null date.
     */
    public static String getConstellation(Date birthday) {
        if (birthday == null) {
            return "";
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int month = birth.get(Calendar.MONTH);
        int day = birth.get(Calendar.DAY_OF_MONTH);
        return day < SIGN_START_DAYS[month] ? CONSTELLATIONS[month] : CONSTELLATIONS[month + 1];
    }

    /**
     * The birthday as "yyyy-MM-dd", e.g. "1991-01-01". Empty for a null date.
     */
    public static String formatBirthday(Date birthday) {
        if (birthday == null) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(birthday);
    }
}
