// Stand-in for Fabric's Kit (the base of the SDK kits handed to Fabric.with), not served here.
package io.fabric.sdk.android;

public abstract class Kit {
}
