package app.node;

import text.input.CharInput;
import text.tree.Compound;
import text.tree.Terminal;
import text.tree.Visitor;

/**
 * BaseNode provides shared implementations of the {@link Node} interface methods.
 *
 * Key details:
 * - {@link #isCompound()} and {@link #matches} report whether this node is a {@link Compound};
 *   {@link #isTerminal()} reports whether it is a {@link Terminal}.
 * - {@link #append}, {@link #reset} and {@link #visit} do nothing by default.
 * - {@link #resolve} and {@link #getKind} are left to subclasses.
 */
public abstract class BaseNode implements Node {
    /**
     * The answers come only from whether the object implements Compound or Terminal. A subclass
     * changes them by implementing those interfaces, not by setting state.
     */
    @Override
    public boolean isCompound() {
        return this instanceof Compound;
    }

    @Override
    public boolean matches(CharInput input) {
        return this instanceof Compound;
    }

    @Override
    public boolean isTerminal() {
        return this instanceof Terminal;
    }

    /**
     * These no-op defaults mean subclasses that take no input or children need not override
     * append, reset or visit.
     */
    @Override
    public void append(CharSequence out) {
    }

    @Override
    public void reset() {
    }

    @Override
    public void visit(Visitor visitor) {
    }
}
