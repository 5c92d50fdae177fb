// Stand-in for FailReason of Universal Image Loader (com.nostra13.universalimageloader),
// not the real library: written for this project.
package com.nostra13.universalimageloader.core.assist;

public class FailReason {

    private final Throwable cause;

    public FailReason(Throwable cause) {
        this.cause = cause;
    }

    public Throwable getCause() {
        return cause;
    }
}
