/* Stand-in for the iFlytek voiceads SDK's ad error (not served by any registry). */
package com.iflytek.voiceads;

public class AdError {
    private final String errorDescription;

    public AdError(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    @Override
    public String toString() {
        return errorDescription;
    }
}
