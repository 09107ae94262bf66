/*
 * Adds only a SchoolDataRepository, built once from the application, to what AsyncViewModel
 * provides.
 */
package app.viewmodel;

import android.app.Application;

import app.data.query.SchoolDataRepository;

public final class NoteViewModel extends AsyncViewModel {

    public final SchoolDataRepository repository;

    public NoteViewModel(Application application) {
        super(application);
        repository = new SchoolDataRepository(application);
    }
}
