package app.viewmodel;

import ink.trantor.coneplayer.ui.quickitem.aicomment.AICommentEntity;

import kotlin.jvm.functions.Function1;

public final class OldCommentVersionFilter implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // True for comments whose version is below 1, such as 0.
        return Boolean.valueOf(((AICommentEntity) obj).getCommentVersion() < 1);
    }
}
