// Stand-in for the Ralbetia ad SDK's RalbetiaListener (the SDK's own sources are not in the tree):
// told how an ad request ended.
package com.ralbetia;

import com.ralbetia.Ralbetia.Status;

public interface RalbetiaListener {
  void onFinished(Status status);
}
