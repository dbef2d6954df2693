/*
 * Binds the compiled "opacity_renderer" RenderScript to Java, with four script globals: two
 * allocations, a float scale and a script handle. Each setter sends its value to the script slot
 * through setVar and caches it for the getter, and the Id methods build FieldIDs for the same
 * slots. blend and blendWithOptions require U8_4 input and output of the same shape, then run the
 * root kernel.
 */
package app.imaging;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;
import android.renderscript.Type;

/**
 * Java binding for the "opacity_renderer" RenderScript.
 */
public class OpacityScript extends ScriptC {
    private Element __ALLOCATION;
    private Element __U8_4;
    private Element __F32;
    private Element __SCRIPT;

    /**
     * Calls invokable function 0 with no arguments.
     */
    public void invoke() {
        invoke(INVOKE_FUNCTION_INDEX);
    }

    public Script.FieldID getInputId() {
        return createFieldID(INPUT_SLOT, null);
    }

    public synchronized void setInput(Allocation input) {
        setVar(INPUT_SLOT, input);
        this.input = input;
    }

    public Allocation getInput() {
        return input;
    }

    public synchronized void setScript(Script script) {
        setVar(SCRIPT_SLOT, script);
        this.script = script;
    }

    public Script getScript() {
        return script;
    }

    public Script.FieldID getScriptId() {
        return createFieldID(SCRIPT_SLOT, null);
    }

    /**
     * The only float this binding sends. getScale returns 0 until this is called.
     */
    public synchronized void setScale(float scale) {
        setVar(SCALE_SLOT, scale);
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    public Script.FieldID getScaleId() {
        return createFieldID(SCALE_SLOT, null);
    }

    public synchronized void setOutput(Allocation output) {
        setVar(OUTPUT_SLOT, output);
        this.output = output;
    }

    public Allocation getOutput() {
        return output;
    }

    public Script.FieldID getOutputId() {
        return createFieldID(OUTPUT_SLOT, null);
    }

    public Script.KernelID getKernelId() {
        return createKernelID(ROOT_KERNEL_INDEX, 31, null, null);
    }

    public OpacityScript(RenderScript rs) {
        // Bitcode for 32- and 64-bit targets comes from OpacityScriptSource.
        super(rs, SCRIPT_NAME, OpacityScriptSource.getBitCode32(), OpacityScriptSource.getBitCode64());
        __ALLOCATION = Element.ALLOCATION(rs);
        __F32 = Element.F32(rs);
        __SCRIPT = Element.SCRIPT(rs);
        __U8_4 = Element.U8_4(rs);
    }

    private FieldPacker packerAllocation;
    private FieldPacker packerF32;
    private FieldPacker packerScript;

    /**
     * Slots follow the order of the script's exported globals. Here the script handle is slot 3,
     * not 6 as in the other two bindings, so slot numbers cannot be shared between them.
     */
    private static final int INPUT_SLOT = 0;
    private static final int OUTPUT_SLOT = 1;
    private static final int SCALE_SLOT = 2;
    private static final int SCRIPT_SLOT = 3;
    private static final int ROOT_KERNEL_INDEX = 0;
    private static final int INVOKE_FUNCTION_INDEX = 0;
    private static final String SCRIPT_NAME = "opacity_renderer";
    private Allocation input;
    private Allocation output;
    private Script script;
    private float scale;

    public void blend(
            Allocation in,
            Allocation out) {
        // Null options run the kernel over the whole allocation.
        blendWithOptions(in, out, null);
    }

    public void blendWithOptions(
            Allocation in,
            Allocation out,
            Script.LaunchOptions sc) {

        // Both checks throw RSRuntimeException before any kernel work. An RGBA_8888 allocation
        // passes because it is U8_4-compatible.
        if (!in.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        if (!out.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }

        Type tin = in.getType();
        Type tout = out.getType();

        // Shape must match in every dimension. For example, a 64 x 64 input against a 64 x 32
        // output fails on Y.
        if ((tin.getCount() != tout.getCount()) ||
                (tin.getX() != tout.getX()) ||
                (tin.getY() != tout.getY()) ||
                (tin.getZ() != tout.getZ()) ||
                (tin.hasFaces() != tout.hasFaces()) ||
                (tin.hasMipmaps() != tout.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }

        // The kernel is launched without user data.
        forEach(ROOT_KERNEL_INDEX, in, out, null, sc);
    }
}
