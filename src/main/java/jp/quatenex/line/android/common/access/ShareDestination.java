/*
 * Share targets, each carrying three ID strings for the alpha, beta and release build stages;
 * getIdForChannel picks the one that matches a BuildStage.
 */
package jp.quatenex.line.android.common.access;

import unnamed.BuildStage;

public enum ShareDestination
{
	TIMELINE("3", "23", "1341209950"),
	HOME("7", "1", "1341209850"),
	NOTE("9", "9", "1339901586"),
	ALBUM("1375242398", "1375242398", "1375220249");

	public final String alphaId;
	public final String betaId;
	public final String releaseId;
    
    ShareDestination(String alphaId, String betaId, String releaseId)
    {
        this.alphaId = alphaId;
        this.betaId = betaId;
        this.releaseId = releaseId;
    }

    public final String getIdForChannel(BuildStage channel)
    {
        String destId;
        
        // RC and RELEASE share releaseId, and any other stage falls back to betaId. For example,
        // NOTE with RC gives NOTE.releaseId. A null channel makes the switch throw
        // NullPointerException.
        switch (channel)
        {
            case ALPHA:
                destId = this.alphaId;
                break;
            case BETA:
                destId = this.betaId;
                break;
            case RC:
                destId = this.releaseId;
                break;
            case RELEASE:
                destId = this.releaseId;
                break;
            default:
                destId = this.betaId;
                break;
        }

        return destId;
    }
}
