package app.shared.core.presentation.view.theme;

/** Told when the athlete mode is switched (SetAthleteModeActivity). */
public interface AthleteModeListener {
    /**
     * isAthlete is the new setting.
     */
    void onAthleteModeChanged(boolean isAthlete);
}
