package jp.quatenex.line.android.dexinterface.nelo2;

/** Another name for Nelo2Logger. */
public class ErrorReporter extends Nelo2Logger
{
}
