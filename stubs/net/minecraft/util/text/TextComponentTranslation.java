// Stand-in for Minecraft's translated text: a key, its arguments and a style.
package net.minecraft.util.text;

import java.util.Arrays;

import net.minecraft.client.resources.I18n;

public class TextComponentTranslation implements ITextComponent
{
    private final String key;
    private final Object[] args;
    private Style style = new Style();

    public TextComponentTranslation(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    public String func_150268_i() { return key; }

    @Override
    public ITextComponent func_150255_a(Style style) {
        this.style = style;
        return this;
    }

    @Override
    public Style func_150256_b() { return style; }

    @Override
    public String func_150260_c() {
        // Uses the client I18n and String.format, whereas Minecraft's component uses its own
        // translator and argument substitution.
        return I18n.func_135052_a(key, Arrays.stream(args).map(arg -> arg instanceof ITextComponent ? ((ITextComponent)arg).func_150260_c() : arg).toArray());
    }
}
