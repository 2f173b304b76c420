// Stand-in for the Ralbetia ad SDK's RewardListener (the SDK's own sources are not in the tree).
// The app sets none, and the stand-in RewardService never calls one.
package com.ralbetia;

public interface RewardListener {
}
