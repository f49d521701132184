package app.node;

import text.input.CharInput;
import text.tree.Resolution;
import text.tree.ResolveContext;
import text.tree.Visitor;

/**
 * Node represents an element of the application's syntax tree.
 *
 * Key details:
 * - {@link #isCompound()} and {@link #isTerminal()} report the node's type.
 * - {@link #resolve(ResolveContext)} produces a {@link Resolution} for this node.
 * - {@link #append(CharSequence)} and {@link #reset()} feed input into the node and clear it.
 * - {@link #visit(Visitor)} hands the node a {@link Visitor}.
 */
public interface Node {

    boolean isCompound();

    boolean matches(CharInput input);

    /**
     * BaseNode gives no default for resolve or getKind, so every concrete node must implement
     * both.
     */
    Resolution resolve(ResolveContext context);

    boolean isTerminal();

    CharInput getKind();

    void append(CharSequence out);

    void reset();

    void visit(Visitor visitor);
}
