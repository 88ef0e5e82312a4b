package app.classroom;

import a0.W_2;
import app.localization.LocaleStrings;
import c4.F_2;
import p4.a_2;
import p4.c_2;
import p4.e_2;

/**
 * Click handler that hands a job built from block to launchIfEnabled. Mode 0 wraps it in
 * LaunchBlockJob, and any other mode uses LaunchBlockAltJob.
 */
public final class SessionLauncher implements a_2 {
    public final int mode;

    public SessionLauncher(c_2 block, boolean enabled, G4.c_2 context, W_2 state, e_2 inner, W_2 flag, LocaleStrings callback, int mode) {
        this.mode = mode;
        this.block = block;
        this.enabled = enabled;
        this.context = context;
        this.state = state;
        this.inner = inner;
        this.flag = flag;
        this.callback = callback;
    }

    private final Object launchWithBlockJob() {
        // A new job is built on every click, so no job instance is shared between launches.
        LaunchBlockJob launchBlockJob = new LaunchBlockJob(this.block, null);
        G4.c_2 context = this.context;
        W_2 flag = this.flag;
        LocaleStrings localeStrings = this.callback;
        // The true argument is the same for both modes. Only the job type differs between the two
        // paths.
        ClassroomScreens.launchIfEnabled(this.enabled, context, this.state, this.inner, flag, localeStrings, true, launchBlockJob);
        return F_2.a;
    }

    private final Object launchWithAltJob() {
        LaunchBlockAltJob launchBlockAltJob = new LaunchBlockAltJob(this.block, null);
        G4.c_2 context = this.context;
        W_2 flag = this.flag;
        LocaleStrings localeStrings = this.callback;
        ClassroomScreens.launchIfEnabled(this.enabled, context, this.state, this.inner, flag, localeStrings, true, launchBlockAltJob);
        return F_2.a;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return launchWithBlockJob();
            default:
                return launchWithAltJob();
        }
    }

    public final LocaleStrings callback;

    public final c_2 block;

    public final e_2 inner;

    public final W_2 flag;

    public final G4.c_2 context;

    public final W_2 state;

    public final boolean enabled;
}
