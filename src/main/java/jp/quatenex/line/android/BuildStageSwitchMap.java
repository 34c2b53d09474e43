/*
 * Builds a lookup table from BuildStage ordinals to the fixed numbers 1 to 4, for switches over
 * stages. Stages not listed keep the default 0.
 */
package jp.quatenex.line.android;

import unnamed.BuildStage;

// Maps BuildStage constants to switch case indices.
final class BuildStageSwitchMap
{
    static final int[] $SwitchMap$unnamed$BuildStage = new int[BuildStage.values().length];

    static
    {
        try
        {
            // Each entry sits in its own try so that a constant missing from the enum at run time,
            // which raises NoSuchFieldError, skips only that entry.
            $SwitchMap$unnamed$BuildStage[BuildStage.BETA.ordinal()] = 1;
        } catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$unnamed$BuildStage[BuildStage.ALPHA.ordinal()] = 2;
        } catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$unnamed$BuildStage[BuildStage.RELEASE.ordinal()] = 3;
        } catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$unnamed$BuildStage[BuildStage.RC.ordinal()] = 4;
        } catch (NoSuchFieldError e) { }
    }
}
