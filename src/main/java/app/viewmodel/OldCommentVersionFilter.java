/*
 * Predicate that matches AI comment entities whose comment version is below 1, such as 0 or a
 * negative number. Version 1 and above do not match.
 */
package app.viewmodel;

import ink.trantor.coneplayer.ui.quickitem.aicomment.AICommentEntity;

import java.util.function.Predicate;

public final class OldCommentVersionFilter implements Predicate<AICommentEntity> {
    @Override // java.util.function.Predicate
    public final boolean test(AICommentEntity obj) {
        return obj.getCommentVersion() < 1;
    }
}
