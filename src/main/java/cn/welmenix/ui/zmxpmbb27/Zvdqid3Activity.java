/*
 * Hosts an Android screen whose onCreate inflates one layout, next to numbered copies of small
 * standalone helpers. The rethrowFailure methods wrap a checked exception in an unchecked one. The
 * idleLoop methods count through an empty loop. The checkClockDrift methods compare clock reads
 * and print a verdict, and the currentDate methods return a new Date. The static greet and
 * sayHello methods print a fixed greeting. The helpers share no fields and need no call order, and
 * onCreate calls none of them.
 */
package cn.welmenix.ui.zmxpmbb27;

import android.app.Activity;
import android.os.Bundle;

import com.dravanex.welmenix.R;

import java.util.Date;

public class Zvdqid3Activity extends Activity {

    /**
     * This method never returns normally. The checked Exception with message "Failed" is caught at
     * once and rethrown as the cause of a RuntimeException, so no throws clause is needed. Callers
     * must catch RuntimeException and read getCause() to get the original message.
     */
    void rethrowFailure1() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs i from 0 to 9 with an empty body, producing no result and touching no state.
     */
    void idleLoop1() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * This method is static and needs no instance. The args array is never read, so null or empty
     * input changes nothing; "Hello" goes to standard output.
     */
    public static void greet(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Each comparison reads the clock anew instead of reusing one second reading, so three
     * separate reads decide the branch. For example, with start 1000, a second read of 1000 and a
     * third of 1001, both tests fail and the else message prints.
     */
    void checkClockDrift1() {
        long startTime = System.currentTimeMillis();

        // A later read below the start can only happen if the wall clock is set back between
        // reads, since currentTimeMillis follows system time, not a monotonic counter.
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Returns a new Date stamped with the time of the call, so each caller gets its own mutable
     * instance.
     */
    Date currentDate1() {
        Date date = new Date();
        return date;
    }

    /**
     * Behaves exactly like rethrowFailure1.
     */
    void rethrowFailure2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void idleLoop2() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Prints the same line as greet and likewise ignores args.
     */
    public static void sayHello2(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Uses the same three-read comparison as checkClockDrift1, with the same dependence on clock
     * changes.
     */
    void checkClockDrift2() {
        long startTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date currentDate2() {
        Date date = new Date();
        return date;
    }

    void rethrowFailure3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void idleLoop3() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public static void sayHello3(String[] args) {
        System.out.println("Hello");
    }

    void checkClockDrift3() {
        long startTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Each call allocates a separate Date, as in currentDate1.
     */
    Date currentDate3() {
        Date date = new Date();
        return date;
    }

    void rethrowFailure4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void idleLoop4() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public static void sayHello4(String[] args) {
        System.out.println("Hello");
    }

    void checkClockDrift4() {
        long startTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date currentDate4() {
        Date date = new Date();
        return date;
    }

    void rethrowFailure5() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void idleLoop5() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void checkClockDrift5() {
        long startTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date currentDate5() {
        Date date = new Date();
        return date;
    }

    /**
     * Always ends in a RuntimeException wrapping "Failed", like the other rethrowFailure methods.
     */
    void rethrowFailure6() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void idleLoop6() {
        for (int i = 0; i < 10; i++) {
        }
    }

    Date currentDate6() {
        Date date = new Date();
        return date;
    }

    void rethrowFailure7() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void idleLoop7() {
        for (int i = 0; i < 10; i++) {
        }
    }

    Date currentDate7() {
        Date date = new Date();
        return date;
    }

    void rethrowFailure8() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentDate8() {
        Date date = new Date();
        return date;
    }

    /**
     * Same branches and messages as checkClockDrift1.
     */
    void checkClockDrift6() {
        long startTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void rethrowFailure9() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentDate9() {
        Date date = new Date();
        return date;
    }

    void checkClockDrift7() {
        long startTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void rethrowFailure10() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentDate10() {
        Date date = new Date();
        return date;
    }

    void rethrowFailure11() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns a new Date for each call, as in the other currentDate methods.
     */
    Date currentDate11() {
        Date date = new Date();
        return date;
    }

    /**
     * The framework calls this when it creates the activity. super.onCreate must run first,
     * because Android throws SuperNotCalledException when an activity skips it. Only after that is
     * the layout set as the content view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id comes from the R class imported from com.dravanex.welmenix, not from this
        // activity's package.
        setContentView(R.layout.welmenix_cn_welmenix_ui_zmxpmbb27_activity_zvdqid3);
    }
}
