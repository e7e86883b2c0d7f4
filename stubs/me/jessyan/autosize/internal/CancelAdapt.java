// Stand-in for AndroidAutoSize's CancelAdapt: marks an activity whose screen is not rescaled.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
