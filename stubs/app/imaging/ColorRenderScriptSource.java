/*
 * Stand-in for the bitcode holder that the Android build generates from the RenderScript kernel of
 * ColorRenderScript. The kernel's source and bitcode are not available (and no RenderScript compiler is
 * served), so both arrays are empty: the computation is done in plain Java by the callers (the
 * canvas helpers), not by the kernel.
 */
package app.imaging;

public class ColorRenderScriptSource {

    public static byte[] getBitCode32() {
        return new byte[0];
    }

    public static byte[] getBitCode64() {
        return new byte[0];
    }
}
