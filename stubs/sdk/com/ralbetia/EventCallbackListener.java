// Stand-in for the Ralbetia ad SDK's EventCallbackListener (the SDK's own sources are not in the
// tree). The app sets none, and the stand-in TrackingService never calls one.
package com.ralbetia;

public interface EventCallbackListener {
}
