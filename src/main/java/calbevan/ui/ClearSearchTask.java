package calbevan.ui;

final class ClearSearchTask implements Runnable {
    final ContactsView view;

    ClearSearchTask(ContactsView view) {
        this.view = view;
    }

    public void run() {
        // Does nothing when the search is already empty, so the filter is not reset and the table
        // not redrawn.
        if (this.view.searchText.getText().length() > 0) {
            this.view.searchText.setText("");
            this.view.contactProvider.setFilter(this.view.searchText.getText());
            this.view.contactTable.redraw();
        }
    }
}
