package app.viewmodel;

import androidx.lifecycle.Transformations;

import kotlin.jvm.functions.Function1;

public final class SearchQueryAction implements Function1 {
    public final AlbumRepository.SearchType option;
    public final AlbumRepository repository;

    public SearchQueryAction(AlbumRepository albumRepository, AlbumRepository.SearchType searchType) {
        this.repository = albumRepository;
        this.option = searchType;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String str = (String) obj;
        // Each new query string builds a fresh SearchLambda that captures this search type, the
        // query and the repository; it runs again on every list mode change.
        return Transformations.switchMap(this.repository.getUiMode(), new SearchLambda(this.option, str, this.repository));
    }
}
