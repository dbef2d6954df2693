/*
 * Binds the compiled "blending" RenderScript to Java, loading its 32- and 64-bit bitcode and
 * preparing the element types used for packing and checks. Each set method writes its value into
 * the script global at a fixed slot with setVar and keeps a Java copy. The matching get method
 * returns that copy without reading the script back, and each get...Id method builds a FieldID for
 * the same slot. blend and blendWithOptions check that both allocations are U8_4 with equal shape,
 * then run the root kernel over them. Setters are synchronized; getters are not.
 */
package app.imaging;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.Float4;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;
import android.renderscript.Type;

/**
 * Java binding for the "blending" RenderScript.
 */
public class BlendingScript extends ScriptC {
    private Element __ALLOCATION;
    private Element __F32;
    private Element __SCRIPT;
    private Element F32_4;
    private Element __U8_4;
    /**
     * Java-side copy of the colour global. It starts as (1, 1, 1, 1), but the constructor never
     * sends that value to the script, so the script receives a colour only through setColor.
     */
    private Float4 mExportVar_color;

    /**
     * Runs the script's invokable function at index 0 with no arguments.
     */
    public void invoke() {
        invoke(INVOKE_FUNCTION_INDEX);
    }

    public synchronized void setInput(Allocation mInput) {
        setVar(INPUT_SLOT, mInput);
        input = mInput;
    }

    /**
     * Returns the last value passed to setInput, or null if setInput was never called; the script
     * is not queried.
     */
    public Allocation getInput() {
        return input;
    }

    public Script.FieldID getInputId() {
        return createFieldID(INPUT_SLOT, null);
    }

    public synchronized void setStrength(float mStrength) {
        setVar(STRENGTH_SLOT, mStrength);
        strength = mStrength;
    }

    public float getStrength() {
        return strength;
    }

    public Script.FieldID getStrengthId() {
        return createFieldID(STRENGTH_SLOT, null);
    }

    public synchronized void setScale(float mScale) {
        setVar(SCALE_SLOT, mScale);
        scale = mScale;
    }

    public float getScale() {
        return scale;
    }

    public Script.FieldID getScaleId() {
        return createFieldID(SCALE_SLOT, null);
    }

    public synchronized void setScript(Script mScript) {
        setVar(SCRIPT_SLOT, mScript);
        script = mScript;
    }

    public Script getScript() {
        return script;
    }

    public Script.FieldID getScriptId() {
        return createFieldID(SCRIPT_SLOT, null);
    }

    /**
     * The Float4 is packed into 16 bytes, four 4-byte floats, and sent as one F32_4 element. The
     * script gets the values as they are at this call, while getColor returns the caller's own
     * object.
     */
    public synchronized void setColor(Float4 mColor) {
        mExportVar_color = mColor;
        FieldPacker buffercolor = new FieldPacker(16);
        buffercolor.addF32(mColor);
        setVar(COLOR_SLOT, buffercolor, F32_4, new int[]{1});
    }

    public Float4 getColor() {
        return mExportVar_color;
    }

    public Script.FieldID getColorId() {
        return createFieldID(COLOR_SLOT, null);
    }

    /**
     * Packed the same way as setColor. The (0, 0, 0, 0) default exists only on the Java side until
     * this is called.
     */
    public synchronized void setSecondColor(Float4 mSecondColor) {
        secondColor = mSecondColor;
        FieldPacker buffersecondColor = new FieldPacker(16);
        buffersecondColor.addF32(mSecondColor);
        setVar(SECOND_COLOR_SLOT, buffersecondColor, F32_4, new int[]{1});
    }

    public Float4 getSecondColor() {
        return secondColor;
    }

    public Script.FieldID getSecondColorId() {
        return createFieldID(SECOND_COLOR_SLOT, null);
    }

    public synchronized void setThreshold(float mThreshold) {
        setVar(THRESHOLD_SLOT, mThreshold);
        threshold = mThreshold;
    }

    public float getThreshold() {
        return threshold;
    }

    public Script.FieldID getThresholdId() {
        return createFieldID(THRESHOLD_SLOT, null);
    }

    public synchronized void setOffset(float mOffset) {
        setVar(OFFSET_SLOT, mOffset);
        offset = mOffset;
    }

    public float getOffset() {
        return offset;
    }

    public Script.FieldID getOffsetId() {
        return createFieldID(OFFSET_SLOT, null);
    }

    public synchronized void setOutput(Allocation mOutput) {
        setVar(OUTPUT_SLOT, mOutput);
        output = mOutput;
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

    /**
     * Slot numbers are the indices of the script's exported globals. setVar and createFieldID
     * address a variable only by this index, so these numbers must follow the order in which the
     * script declares its globals.
     */
    private static final int INPUT_SLOT = 0;
    private static final int OUTPUT_SLOT = 1;

    private static final int SCALE_SLOT = 2;
    private static final int OFFSET_SLOT = 3;
    private static final int STRENGTH_SLOT = 4;
    private static final int THRESHOLD_SLOT = 5;
    private static final int SCRIPT_SLOT = 6;
    private static final int COLOR_SLOT = 7;
    private static final int SECOND_COLOR_SLOT = 8;

    /**
     * The root kernel and the invokable function each sit at index 0 of their own table.
     */
    private static final int ROOT_KERNEL_INDEX = 0;
    private static final int INVOKE_FUNCTION_INDEX = 0;

    private static final String SCRIPT_NAME = "blending";

    private Allocation input;
    private Allocation output;
    private float scale;
    private float offset;
    private float strength;
    private float threshold;
    private Script script;
    private Float4 secondColor;
    private FieldPacker packerAllocation;
    private FieldPacker packerF32;
    private FieldPacker packerScript;
    private FieldPacker packerF32Vec4;

    public BlendingScript(RenderScript rs) {
        // The bitcode for 32- and 64-bit targets comes from BlendingScriptSource, under the name
        // held in SCRIPT_NAME.
        super(rs, SCRIPT_NAME, BlendingScriptSource.getBitCode32(), BlendingScriptSource.getBitCode64());
        __ALLOCATION = Element.ALLOCATION(rs);
        __F32 = Element.F32(rs);
        __SCRIPT = Element.SCRIPT(rs);

        // These defaults are stored in Java fields only; no setVar call is made here.
        mExportVar_color = new Float4();
        mExportVar_color.x = 1.f;
        mExportVar_color.y = 1.f;
        mExportVar_color.z = 1.f;
        mExportVar_color.w = 1.f;
        F32_4 = Element.F32_4(rs);
        secondColor = new Float4();
        secondColor.x = 0.f;
        secondColor.y = 0.f;
        secondColor.z = 0.f;
        secondColor.w = 0.f;
        __U8_4 = Element.U8_4(rs);
    }

    /**
     * Runs the root kernel from {@code in} into {@code out}.  Both must be
     * U8_4 allocations of the same dimensions.
     * @param in the source allocation
     * @param out the allocation receiving the results
     */
    public void blend(
            Allocation in,
            Allocation out) {
        // A null LaunchOptions lets the kernel cover the whole allocation.
        blendWithOptions(in, out, null);
    }

    public void blendWithOptions(
            Allocation in,
            Allocation out,
            Script.LaunchOptions sc) {

        // isCompatible compares data type and vector size, so an RGBA_8888 allocation passes as
        // U8_4.
        if (!in.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        if (!out.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }

        Type tin = in.getType();
        Type tout = out.getType();

        // Each dimension must match, not just the cell count. A 100 x 50 input and a 50 x 100
        // output both hold 5000 cells, but they fail on X.
        if ((tin.getCount() != tout.getCount()) ||
                (tin.getX() != tout.getX()) ||
                (tin.getY() != tout.getY()) ||
                (tin.getZ() != tout.getZ()) ||
                (tin.hasFaces() != tout.hasFaces()) ||
                (tin.hasMipmaps() != tout.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }

        // The null argument is the kernel's user data; none is passed.
        forEach(ROOT_KERNEL_INDEX, in, out, null, sc);
    }
}
