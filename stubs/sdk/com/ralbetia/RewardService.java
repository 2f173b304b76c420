// Stand-in for the Ralbetia ad SDK's RewardService (the SDK's own sources are not in the tree).
// The real one is a thread that polls the ad network for rewards; this one polls nothing, so its
// listener is never called.
package com.ralbetia;

final class RewardService extends Thread {

  void setListener(RewardListener listener) {
  }

  void refresh() {
  }
}
