// Stand-in for the Facebook Audience Network SDK: only what this project calls; it answers at once, on the calling thread.
package com.facebook.ads;

public interface Ad {
}
