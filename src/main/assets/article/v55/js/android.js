// The article page's script (NewArticleDetailFragment.bindContent): what the app calls on the page. The
// page's pictures are links to the app's preview (bytedance://large_image?url=...&index=...), which the
// app takes from the web view (DetailWebPresenter.handleBridgeUrl), as it takes domReady below.
window.TouTiao = {
    // 1 for day, 0 for night
    setDayMode: function (day) {
        document.body.classList.toggle('night', day == 0);
    }
};

// the page leaves the screen: what plays in it stops
window.on_page_disappear = function () {
    var media = document.querySelectorAll('video, audio');
    for (var i = 0; i < media.length; i++) {
        media[i].pause();
    }
};

location.href = 'bytedance://domReady';
